package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamesdk.event.data.LoginEventData;

/**
 * Extension commands from the game, registered in ExtendSDKs; the command is the JSON string in
 * login.thirdExtendInfo and the answer goes to login.extend.
 */
public interface SDKExtend {

    void command(LoginEventData.Login login);
}
