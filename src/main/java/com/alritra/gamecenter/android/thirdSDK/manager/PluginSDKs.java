/*
 * Single lazily created list of SDKPlugin objects. regist appends in order and keeps duplicates,
 * and getAll hands back the live list, or null when nothing has been registered yet.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKPlugin;

import java.util.ArrayList;
import java.util.List;

public class PluginSDKs {
	private static PluginSDKs instance = null;
	
	private List<SDKPlugin> plugSDKs = null;
	private PluginSDKs(){
		plugSDKs = new ArrayList<SDKPlugin>();
	}
	public static PluginSDKs get(){
		if(instance == null)
			instance = new PluginSDKs();
		return instance;
	} 
	public void regist(SDKPlugin sdk){
		plugSDKs.add(sdk);
	}
	public List<SDKPlugin> getAll(){
		if(plugSDKs.size() > 0)
			return plugSDKs;
		return null;
	}
}
