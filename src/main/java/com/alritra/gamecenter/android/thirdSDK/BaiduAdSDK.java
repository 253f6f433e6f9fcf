package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;

import com.alritra.gamecenter.android.third.BaiduAd;
import com.alritra.gamecenter.android.thirdSDK.manager.DestroySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.ExtendSDKs;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.LoginEventData;

/**
 * The ad plug-in (Yumi ads through BaiduAd), created by ThirdSDKManager for the type "baiduad" of
 * alritra_all_sdk: the game's thirdExtend commands show its banner, interstitial, video and
 * splash ads in the game screen, with the ad slot of the string yumi_id; the ads are released
 * with the screen.
 */
public class BaiduAdSDK extends SDK implements SDKExtend, SDKDestroy {

    private final BaiduAd baiduAd = new BaiduAd();

    public BaiduAdSDK() {
        ExtendSDKs.get().regist("baiduad", this);
        DestroySDKs.get().regist("baiduad", this);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        baiduAd.onCreate(activity);
    }

    @Override
    public void command(LoginEventData.Login login) {
        baiduAd.command(login.thirdExtendInfo, login.extend, SDKWrapper.getInstance().getStringData("yumi_id"));
    }

    @Override
    public void exit() {
        baiduAd.exit();
    }

    @Override
    public void exit(LoginEventData.Login login) {
        baiduAd.exit();
        login.exit.callback(SDKCallBack.Exit.EXIT_CODE_DONE);
    }

    @Override
    public void onActivityDestroy(Activity act) {
        baiduAd.onDestroy(act);
    }
}
