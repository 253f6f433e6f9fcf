// Stand-in for the Tencent APM pair type (com.tencent.hawk.bridge.Pair).
package com.tencent.hawk.bridge;

public class Pair<L, R> {
    private final L left;
    private final R right;

    public Pair(L left, R right) {
        this.left = left;
        this.right = right;
    }

    public L getLeft() {
        return left;
    }

    public R getRight() {
        return right;
    }
}
