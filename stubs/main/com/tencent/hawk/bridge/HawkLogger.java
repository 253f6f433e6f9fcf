// Stand-in for the Tencent APM logger (com.tencent.hawk.bridge.HawkLogger): writes to logcat;
// debug lines only after enableDebug.
package com.tencent.hawk.bridge;

import android.util.Log;

public class HawkLogger {
    private static final String TAG = "TApm";
    private static boolean debug = false;

    public static void enableDebug() {
        debug = true;
    }

    public static void enableTMode() {
        debug = true;
    }

    public static void d(String msg) {
        if (debug)
            Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
