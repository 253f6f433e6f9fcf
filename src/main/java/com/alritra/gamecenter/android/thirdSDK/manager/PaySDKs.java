/*
 * Lazily created registry of SDKPayImpl objects keyed by pay type string;
 * ThirdSDKWrapper.callOrder picks one by data.payType.paytype.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKPayImpl;

public class PaySDKs extends SDKs<SDKPayImpl> {

	private static PaySDKs instance = null;
	public static PaySDKs get(){
		if(instance == null)
			instance = new PaySDKs();
		return instance;
	}
	private PaySDKs(){
		super();
	}
	
	
}
