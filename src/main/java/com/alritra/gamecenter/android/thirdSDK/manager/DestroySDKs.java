/*
 * Lazily created single registry of SDKDestroy objects keyed by name. It re-exposes getAll as
 * public, returning a copy of every entry, or null when none are registered.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKDestroy;

import java.util.List;

public class DestroySDKs  extends SDKs<SDKDestroy> {

	private static DestroySDKs instance = null;
	public static DestroySDKs get(){
		if(instance == null)
			instance = new DestroySDKs();
		return instance;
	}
	private DestroySDKs(){
		super();
	}
	public List<SDKDestroy> getAll(){
		return super.getAll();
	}
}
