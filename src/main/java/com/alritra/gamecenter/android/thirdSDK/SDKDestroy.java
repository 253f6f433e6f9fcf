package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;

import com.alritra.gamesdk.event.data.LoginEventData;

/**
 * Exit and destroy role, registered in DestroySDKs under the SDK name.
 */
public interface SDKDestroy {

    /**
     * Quiet shutdown while another party runs the exit.
     */
    void exit();

    /**
     * Runs this SDK's own exit and ends with login.exit.callback(code): 0 exits the game, -1
     * cancels.
     */
    void exit(LoginEventData.Login login);

    void onActivityDestroy(Activity act);
}
