// Stand-in for the DK single-player platform SDK (com.bridetra.platform.single.DKPlatform).
// Plain services, each answer posted to the main thread as the platform's JSON:
// - init answers function_code 5001 (ready);
// - sign-in is local: login and account change answer 7000 with a bd_uid made on this device and
//   kept in the app's preferences; bdInit answers 7007 with that uid once one exists, else 7001;
// - the pay center never takes money: every purchase answers function_status_code 3011 (failed);
// - stats, ads, pause and exit only acknowledge.
package com.bridetra.platform.single;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.DKCMYBKData;
import com.bridetra.platform.single.item.DKCpWoStoreData;
import com.bridetra.platform.single.item.GamePropsInfo;

import java.util.Random;

public class DKPlatform {

    private static final String PREFS = "dk_standin";
    private static final String KEY_UID = "bd_uid";

    private static DKPlatform instance = null;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DKPlatform getInstance() {
        if (instance == null)
            instance = new DKPlatform();
        return instance;
    }

    private DKPlatform() {
    }

    public void invokeBDInitApplication(Application app) {
    }

    public void init(Activity act, boolean landscape, DKPlatformSettings.SdkMode mode, DKCMMMData mmData,
                     DKCMGBData gbData, DKCpWoStoreData woData, IDKSDKCallBack callback) {
        answer(callback, "{\"function_code\":5001}");
    }

    public void invokeBDInit(Activity act, IDKSDKCallBack callback) {
        String uid = prefs(act).getString(KEY_UID, "");
        if (uid.length() > 0) {
            answer(callback, loginJson(7007, uid));
        } else {
            answer(callback, "{\"function_code\":7001}");
        }
    }

    public void invokeBDLogin(Activity act, IDKSDKCallBack callback) {
        String uid = prefs(act).getString(KEY_UID, "");
        if (uid.length() == 0) {
            uid = newUid(act);
        }
        answer(callback, loginJson(7000, uid));
    }

    public void invokeBDChangeAccount(Activity act, IDKSDKCallBack callback) {
        answer(callback, loginJson(7000, newUid(act)));
    }

    public void bdgameInit(Activity act, IDKSDKCallBack callback) {
        answer(callback, "{}");
    }

    public void bdgamePause(Activity act, IDKSDKCallBack callback) {
        answer(callback, "{}");
    }

    public void bdgameExit(Activity act, IDKSDKCallBack callback) {
        answer(callback, "{}");
    }

    public void invokePayCenterActivity(Activity act, GamePropsInfo props, IDKSDKCallBack callback,
                                        String channel) {
        answer(callback, "{\"function_status_code\":3011}");
    }

    public void invokePayCenterActivity(Context context, GamePropsInfo props, DKCMMdoData mdoData,
                                        DKCMMMData mmData, DKCMGBData gbData, DKCMYBKData ybkData,
                                        DKCpWoStoreData woData, IDKSDKCallBack callback) {
        answer(callback, "{\"function_status_code\":3011}");
    }

    public void resumeBaiduMobileStatistic(Activity act) {
    }

    public void pauseBaiduMobileStatistic(Activity act) {
    }

    public void stopSuspenstionService(Activity act) {
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String newUid(Context context) {
        String uid = String.valueOf(1000000000L + (long) (new Random().nextDouble() * 8999999999L));
        prefs(context).edit().putString(KEY_UID, uid).commit();
        return uid;
    }

    private static String loginJson(int code, String uid) {
        return "{\"function_code\":" + code + ",\"bd_uid\":\"" + uid + "\"}";
    }

    private void answer(final IDKSDKCallBack callback, final String json) {
        if (callback == null)
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(json);
            }
        });
    }
}
