/*
 * Single lazily created list of SDKLife objects, called for resume, pause and activity results.
 * Unlike the map registries it keeps registration order and duplicates, and getAll returns null
 * when the list is empty.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKLife;

import java.util.ArrayList;
import java.util.List;

public class LifeSDKs {
	private static LifeSDKs instance = null;
	
	private List<SDKLife> lifeSDKs = null;
	private LifeSDKs(){
		lifeSDKs = new ArrayList<SDKLife>();
	}
	public static LifeSDKs get(){
		if(instance == null)
			instance = new LifeSDKs();
		return instance;
	} 
	public void regist(SDKLife sdk){
		lifeSDKs.add(sdk);
	}
	public List<SDKLife> getAll(){
		if(lifeSDKs.size() > 0)
			return lifeSDKs;
		return null;
	}
}
