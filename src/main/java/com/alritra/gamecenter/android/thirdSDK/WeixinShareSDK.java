package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;

import com.alritra.gamecenter.android.third.WeixinShare;

/**
 * The WeChat share plug-in, created by ThirdSDKManager for the type "weixinShare" of
 * alritra_all_sdk: once the game screen is there, WeixinShare fetches its share config and
 * registers the app with WeChat, so the game's shares can go out.
 */
public class WeixinShareSDK extends SDK {

    @Override
    public void onActivityCreate(Activity activity) {
        WeixinShare.getInstance().init(activity);
    }
}
