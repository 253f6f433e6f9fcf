package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.login.LoginManager;

/**
 * The project's own one-key login: an upstream SMS from the phone names the account.
 * ThirdSDKManager creates it for the type "tyOneKey" of alritra_all_sdk; switching account goes to the
 * SDK's own account screens.
 */
public class TyOneKeySDK extends SDK implements SDKLogin {

    public TyOneKeySDK() {
        LoginSDKs.get().regist("tyOneKey", this);
    }

    @Override
    public void login(LoginEventData.Login login) {
        LoginManager.getInstance().onekeyLogin(login.context);
    }

    @Override
    public void switchLogin(LoginEventData.Login login) {
        LoginManager.getInstance().switchAlritra();
    }
}
