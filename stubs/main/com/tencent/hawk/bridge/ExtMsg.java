// Stand-in for the Tencent APM custom key/values (com.tencent.hawk.bridge.ExtMsg), which the real
// library passes to its native part; here they are dropped.
package com.tencent.hawk.bridge;

public class ExtMsg {
    public static void cleanIdxMap() { }
    public static void initExtMsg() { }
    public static void putKVI(String key, int value) { }
    public static void putKVS(String key, String value) { }
    public static void putKVD(String key, double value) { }
    public static void putKVArrI(String key, int[] values) { }
    public static void putKVArrS(String key, JArrS values) { }
    public static void putKVArrD(String key, double[] values) { }
}
