package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamesdk.event.data.LoginEventData;

/**
 * Last hook before the process ends, registered in FinalExitSDKs.
 */
public interface SDKFinalExit {

    void finalExit(LoginEventData.Login login);
}
