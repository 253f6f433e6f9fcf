// Stand-in for the Yumi ads SDK (com.yumi.android.sdk.ads): why an ad could not be loaded.
package com.yumi.android.sdk.ads.publish.enumbean;

public enum LayerErrorCode {
    ERROR_NO_FILL("no ad to show");

    private final String msg;

    LayerErrorCode(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
