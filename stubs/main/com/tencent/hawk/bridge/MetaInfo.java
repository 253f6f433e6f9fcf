// Stand-in for the Tencent APM device summary (com.tencent.hawk.bridge.MetaInfo): build facts from
// android.os.Build and the package; no identifiers (IMEI, MAC, IP are "NA").
package com.tencent.hawk.bridge;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.Random;

public class MetaInfo {
    private static Context sCtx = null;
    private static long randSeed = 0L;
    private static int ram = 0;

    public static void initMetaCtx(Context context) {
        sCtx = context;
        randSeed = new Random().nextLong();
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mi);
                ram = (int) (mi.totalMem / (1024 * 1024));
            }
        }
    }

    public static boolean isInitSuccessed() {
        return sCtx != null;
    }

    /**
     * The real library tells emulators apart here; this one treats every device alike.
     */
    public static boolean isAvm() {
        return false;
    }

    public static String getManu() { return String.valueOf(Build.MANUFACTURER); }
    public static String getModel() { return String.valueOf(Build.MODEL); }
    public static String getAbi() { return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "NA"; }
    public static String getImei() { return "NA"; }
    public static String getMacAddr() { return "NA"; }
    public static String getIpAddr() { return "NA"; }
    public static int getBuildInt() { return Build.VERSION.SDK_INT; }
    public static String getBuildStr() { return String.valueOf(Build.VERSION.RELEASE); }
    public static int getOsLevel() { return Build.VERSION.SDK_INT; }
    public static long getRandSeed() { return randSeed; }
    public static String getPkgName() { return sCtx == null ? "NA" : sCtx.getPackageName(); }
    public static int getCpuCore() { return Runtime.getRuntime().availableProcessors(); }
    public static int getRam() { return ram; }
    public static int getCpuFreq() { return 0; }
    public static int getNetworkType() { return 0; }

    public static String toMsg() {
        return "manu:" + getManu() + " model:" + getModel() + " abi:" + getAbi() + " os:" + getOsLevel()
                + " cores:" + getCpuCore() + " ram:" + getRam() + " pkg:" + getPkgName();
    }
}
