package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.login.LoginManager;

/**
 * The project's own quick start that keeps the player: the last account on this device by its
 * token, else a new guest account.
 * ThirdSDKManager creates it for the type "tyGuestPro" of alritra_all_sdk; switching account goes to the
 * SDK's own account screens.
 */
public class TyGuestProSDK extends SDK implements SDKLogin {

    public TyGuestProSDK() {
        LoginSDKs.get().regist("tyGuestPro", this);
    }

    @Override
    public void login(LoginEventData.Login login) {
        LoginManager.getInstance().loginByLocalData(login.context);
    }

    @Override
    public void switchLogin(LoginEventData.Login login) {
        LoginManager.getInstance().switchAlritra();
    }
}
