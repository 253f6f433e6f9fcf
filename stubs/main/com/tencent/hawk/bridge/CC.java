// Stand-in for the Tencent APM cloud control (com.tencent.hawk.bridge.CC). With no APM server
// there is no control data, so the APM stays switched off and every optional part is disabled.
package com.tencent.hawk.bridge;

import android.content.Context;

public class CC {
    public static boolean extEnabled = false;

    public static void initCC(String manu, String model, String abi, String mac, String ip, int buildInt,
                              int sdkVersion, int osLevel) {
    }

    public static boolean isHawkEnabled(Context context, String appId) {
        return false;
    }

    public static int getBlockMask() {
        return 511;
    }

    public static int getFBCheckGray() {
        return 0;
    }

    public static int getPermissionFlag() {
        return 0;
    }

    public static boolean isFlashSzEnabled() {
        return false;
    }

    public static boolean isHardwareEnabled() {
        return false;
    }

    public static boolean isDeviceCLsEnabled() {
        return false;
    }
}
