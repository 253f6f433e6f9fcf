package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamesdk.api.SDKCallBack;

/**
 * Older plug-in shape, looked up by name through ThirdSDKConfig.
 */
public interface ThirdSDK {

    boolean isLogin();

    void login(SDKCallBack.Login listener);
}
