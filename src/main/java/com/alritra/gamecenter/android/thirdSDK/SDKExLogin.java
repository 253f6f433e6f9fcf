package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamesdk.login.model.data.LoginConfig;

import java.util.ArrayList;

/**
 * Login SDK offering sub login ways, registered in ExLoginSDKs; each entry's label is a
 * registered login type.
 */
public interface SDKExLogin {

    ArrayList<LoginConfig.SdkInfo> getExLoginType();
}
