package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.login.LoginManager;

/**
 * The project's own quick start: a guest account the login server makes for this device.
 * ThirdSDKManager creates it for the type "tyGuest" of alritra_all_sdk; switching account goes to the
 * SDK's own account screens.
 */
public class TyGuestSDK extends SDK implements SDKLogin {

    public TyGuestSDK() {
        LoginSDKs.get().regist("tyGuest", this);
    }

    @Override
    public void login(LoginEventData.Login login) {
        LoginManager.getInstance().guestLogin(login.context);
    }

    @Override
    public void switchLogin(LoginEventData.Login login) {
        LoginManager.getInstance().switchAlritra();
    }
}
