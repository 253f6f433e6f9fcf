package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.login.LoginManager;

/**
 * The project's own accounts: the mobile login screen (SMS code, or password).
 * ThirdSDKManager creates it for the type "tyAccount" of alritra_all_sdk; switching account goes to the
 * SDK's own account screens.
 */
public class TyAccountSDK extends SDK implements SDKLogin {

    public TyAccountSDK() {
        LoginSDKs.get().regist("tyAccount", this);
    }

    @Override
    public void login(LoginEventData.Login login) {
        LoginManager.getInstance().showMobileLogin(null);
    }

    @Override
    public void switchLogin(LoginEventData.Login login) {
        LoginManager.getInstance().switchAlritra();
    }
}
