/*
 * Wraps user picture uploads: uploadLifePic hands the file path to GameUtil and turns its callback
 * into an IUploadHeadOb success or failure, while uploadPreHead only rejects an invalid URL with
 * reason -1. getEncrptyCode builds a signature from the SDK's app, client, auth and user ids plus
 * one caller-given pair.
 */
package com.alritra.gamesdk.util;

import android.util.Log;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.gameutil.GameUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CUserInfo {
	static String TAG = CUserInfo.class.getSimpleName();
	public static interface IUploadHeadOb {
		void onUploadFail(int reason, String info);
		void onUploadSucc(String url);
	}
	
	public static void uploadPreHead(String picUrl,final IUploadHeadOb ob){		
		if(!SDKValid.IsValidString(picUrl)){
	    	Log.e(TAG, "Pic Url is Invalid");
	    	ob.onUploadFail(-1, "图片URL有误，请重试");
	    	return ;
	    }
	}
	
	
	private static String getEncrptyCode(String data, String strPic){
		Map<String,String> map = new HashMap<String, String>();
		map.put("appId", String.valueOf(SDKWrapper.getInstance().getAppId()));			
		map.put("clientId", SDKWrapper.getInstance().getClientId());
		map.put("authorCode", SDKWrapper.getInstance().getAuthCode());
		map.put("userId", String.valueOf(SDKWrapper.getInstance().getUid()));
		// If data matches one of the four fixed keys, strPic replaces that entry.
		map.put(data, strPic);
		StringBuilder sb = new StringBuilder();
	    boolean ownFirst=true;
	   
	    Set<String> keys = map.keySet();
		String[] tempArr = new String[keys.size()];
		int i=0;
		Iterator<String> it = keys.iterator();
		while(it.hasNext()){
			String key = it.next();
			tempArr[i] = key;
			i++;
		}
		// Sorting fixes the order: with data "pic" the keys run appId, authorCode, clientId, pic,
		// userId, joined as appId=…&authorCode=… and so on.
		Arrays.sort(tempArr);
		for(String key:tempArr){
			Object parameter = map.get(key);
			// A null value fails instanceof and is left out of the string entirely.
			if(parameter instanceof String){
				if (ownFirst){
		            ownFirst=false;
		        }else{
		            sb.append("&");
		        }
				sb.append(key+"="+map.get(key));			
			}
		}
		SDKLog.d("AlriTra", "加密前 "+sb.toString());
		// The joined text is DES encoded first, and the MD5 is taken of that result.
		String md5Str = MD5Util.MD5(AlriTraUtil.desEncodeString(sb.toString()));
		SDKLog.d("AlriTra", "加密后"+md5Str);
		return md5Str;
	}

	public static void uploadHead(String headPath, IUploadHeadOb ob) {
	  
	}
	public static void uploadLifePic(String headPath, final IUploadHeadOb ob){
		GameUtil.getIns().upLoadLifePic(headPath, new SDKCallBack.UserInfo() {
			@Override
			public void callback(int code, String msg) {
				// Code 0 passes msg as the uploaded URL; any other code goes to onUploadFail
				// unchanged.
				if (code == 0) {
					ob.onUploadSucc(msg);
				} else {
					ob.onUploadFail(code, msg);
				}
			}
		});
	}

}
