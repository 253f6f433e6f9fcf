package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.content.Context;

import com.alritra.gamecenter.android.third.JPush;
import com.alritra.gamecenter.android.thirdSDK.manager.LifeSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PushSDKs;
import com.alritra.gamesdk.event.data.GameEventData;

/**
 * The JPush plug-in, created by ThirdSDKManager for the type "jpush" of alritra_all_sdk: started
 * with the other push SDKs on PUSH_START, and told when the game screen resumes and pauses. The
 * registration id JPush gives comes back through TYJPushPushReceiver.
 */
public class JPushSDK extends SDK implements SDKPush, SDKLife {

    public JPushSDK() {
        PushSDKs.get().regist("jpush", this);
        LifeSDKs.get().regist(this);
    }

    @Override
    public void startPush(Context context) {
        JPush.getInstance().startPushService(context);
    }

    @Override
    public void onResume(Activity act) {
        JPush.getInstance().onResume(act);
    }

    @Override
    public void onPause(Activity act) {
        JPush.getInstance().onPause(act);
    }

    @Override
    public void onActivityResult(GameEventData.ActivityResult data) {
    }
}
