/*
 * Single lazily created list of SDKFinalExit objects, used by ThirdSDKWrapper.callFinalExit.
 * regist appends and keeps duplicates, and getAll returns the live list in registration order, or
 * null when it is empty.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKFinalExit;

import java.util.ArrayList;
import java.util.List;

public class FinalExitSDKs {
	private static FinalExitSDKs instance = null;
	
	private List<SDKFinalExit> sdks = null;
	private FinalExitSDKs(){
		sdks = new ArrayList<SDKFinalExit>();
	}
	public static FinalExitSDKs get(){
		if(instance == null)
			instance= new FinalExitSDKs();
		return instance;
	} 
	public void regist(SDKFinalExit sdk){
		sdks.add(sdk);
	}
	public List<SDKFinalExit> getAll(){
		if(sdks.size() > 0)
			return sdks;
		return null;
	}
}
