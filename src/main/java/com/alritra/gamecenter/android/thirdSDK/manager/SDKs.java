/*
 * Generic name-keyed registry that the typed singletons extend. Every access locks the private
 * map. The list getters build new lists, or return null when nothing is registered, so callers can
 * iterate them while others register.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class SDKs<T> {

	private final HashMap<String, T> SDKMap = new HashMap<String, T>();

	protected SDKs() {

	}
	
	
	/**
	 * Registering a name that is already present replaces the earlier object.
	 */
	public void regist(String name, T obj) {
		synchronized (SDKMap) {
			Log.i("register:", name);
			SDKMap.put(name, obj);
		}
	}

	public T getSDK(String sdkName) {
		T third;
		synchronized (SDKMap) {
			third = SDKMap.get(sdkName);
		}
		return third;
	}
	protected List<T> getAll(){
		List<T> sdks  = null;
		synchronized (SDKMap) {
			if (SDKMap.size() > 0) {
				sdks = new ArrayList<T>();
				sdks.addAll(SDKMap.values());
			}
		}
		return sdks;
	}

	/**
	 * Keys come in HashMap iteration order, which is not registration order.
	 */
	protected List<String> getKeys(){
		synchronized (SDKMap) {
			List<String> keys = null;
			if(SDKMap.size() > 0){
				Iterator<String> it = SDKMap.keySet().iterator();
				keys = new ArrayList<String>(SDKMap.size());
				while(it.hasNext()){
					keys.add(it.next());
				}
			}
			return keys;
		}
	}

}
