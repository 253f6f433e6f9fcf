package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamesdk.event.data.LoginEventData;

/**
 * Login role, registered in LoginSDKs under its login type.
 */
public interface SDKLogin {

    void login(LoginEventData.Login login);

    void switchLogin(LoginEventData.Login login);
}
