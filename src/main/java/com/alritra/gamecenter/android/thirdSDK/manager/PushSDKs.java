/*
 * Lazily created registry of SDKPush objects keyed by name; getAll is made public so
 * PushSDKWrapper can start every registered push SDK.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKPush;

import java.util.List;

public class PushSDKs extends SDKs<SDKPush> {

	private static PushSDKs instance = null;
	public static PushSDKs get(){
		if(instance == null)
			instance = new PushSDKs();
		return instance;
	}
	private PushSDKs(){
		super();
	}
	public List<SDKPush> getAll(){
		return super.getAll();
	}
}
