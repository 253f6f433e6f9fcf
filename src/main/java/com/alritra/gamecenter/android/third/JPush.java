/*
 * Lazy singleton that starts JPush on the application context and forwards activity resume and
 * pause to JPushInterface. startPushService reads jpush_appkey from ThirdSDKManager only when the
 * manifest has meta-data, logs it, and calls JPushInterface.init in every case.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;

import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.util.SDKLog;

public class JPush {

    private String appkey="";
    private static JPush ins = null;
    /**
     * Created on first call, with no synchronization.
     */
    public static JPush getInstance() {
        if(ins==null) {
            ins = new JPush();
        }
        return ins;
    }
    public void startPushService(Context applicationcontext) {
        // Switches to the application context before the lookup and init. appkey stays empty when
        // meta-data is absent or the package lookup fails; only the stack trace is printed.
        applicationcontext = applicationcontext.getApplicationContext();
        String packagename = applicationcontext.getPackageName();
        try {
            ApplicationInfo info = applicationcontext.getPackageManager().getApplicationInfo(
                    packagename, PackageManager.GET_META_DATA);

            if (info.metaData != null) {
                appkey = ThirdSDKManager.getString("jpush_appkey");
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SDKLog.i("jpush push initializing...");
        SDKLog.i("jpush_appkey===>" + appkey);
        JPushInterface.init(applicationcontext);
    }

    public void onResume(Activity act) {
        JPushInterface.onResume(act);
    }

    public void onPause(Activity act) {
        JPushInterface.onPause(act);
    }
}
