// Stand-in for the Tencent APM native bridge (com.tencent.hawk.bridge.HawkNative, the JNI class of
// the APM library, which is not in this build). Every call is accepted and does nothing; the
// device-class check has no data and answers 0.
package com.tencent.hawk.bridge;

public class HawkNative {
    public static void setAppId(String appId) { }
    public static void setBuildEnv(int type) { }
    public static void setFBCheckPb(int value) { }
    public static void setUserId(String userId) { }
    public static void beginHawk() { }
    public static void endHawk() { }
    public static void levelControl(int idx, int op, int quality, String name) { }
    public static void disableOpts(int opts) { }
    public static void setSDKVersion(int version) { }
    public static void setIMEI(long imei) { }
    public static void setAndroidId(String androidId) { }
    public static void setUUID(long high, long low) { }
    public static void setFlashSz(int size) { }
    public static void setHardwareInfo(String info) { }

    public static void initCommitter(long randSeed, String mac, String imei, String pkg, String buildStr,
                                     String manu, String model, String abi, String gpuVendor,
                                     String gpuRenderer, String gpuVersion, int buildInt, int cpuCore,
                                     int ram, int cpuFreq, int osLevel, int networkType) { }

    public static void launchHawk(String pkg, long randSeed, int flag, int osLevel) { }
    public static void postNTL(int latency, int serverIp) { }
    public static void postNTL2(int latency, long serverIp) { }
    public static void enableLogPrint() { }
    public static void enableTMode() { }

    public static int checkDCLS(int ram, int count, String[] tokens) {
        return 0;
    }
}
