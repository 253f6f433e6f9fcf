/*
 * Lazily created registry of SDKLogin objects keyed by name; ThirdSDKWrapper picks one by
 * login.sdkName for login and for switch login.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKLogin;

public class LoginSDKs extends SDKs<SDKLogin> {

	
	private static LoginSDKs instance = null;
	public static LoginSDKs get(){
		if(instance == null)
			instance = new LoginSDKs();
		return instance;
	}
	private LoginSDKs(){
		super();
	}
}
