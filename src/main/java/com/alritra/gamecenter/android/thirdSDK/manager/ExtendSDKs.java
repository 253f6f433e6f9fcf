/*
 * Lazily created single registry of SDKExtend objects keyed by name, which
 * ThirdSDKWrapper.callCommand reads for extended commands.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKExtend;

public class ExtendSDKs extends SDKs<SDKExtend> {

	private static ExtendSDKs instance = null;
	public static ExtendSDKs get(){
		if(instance == null)
			instance = new ExtendSDKs();
		return instance;
	}
	private ExtendSDKs(){
		super();
	}
}
