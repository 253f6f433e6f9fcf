package com.alritra.gamesdk.api;

import com.alritra.gamecenter.android.thirdSDK.ThirdSDK;
import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;

/**
 * Looks up a login plug-in by name in the registered login SDKs and hands it out in the older
 * ThirdSDK shape; its login runs as SDKAPI.loginByType.
 */
public class ThirdSDKConfig {

    /**
     * Null when no login SDK is registered under that name.
     */
    public static ThirdSDK getThirdSDKByName(final String name) {
        if (!ThirdSDKManager.getIns().validateLoginType(name)) {
            return null;
        }
        return new ThirdSDK() {
            @Override
            public boolean isLogin() {
                return true;
            }

            @Override
            public void login(SDKCallBack.Login listener) {
                SDKAPI.getIns().loginByType(name, listener);
            }
        };
    }
}
