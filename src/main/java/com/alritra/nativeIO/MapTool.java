/*
 * Builds JSON reply text for NativeOut: callers set a cmd and any values on one JSONObject, then
 * getJsonstr serializes and logs it.
 */
package com.alritra.nativeIO;

import com.alritra.libs.log.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapTool {
	final static String TAG = NativeIn.class.getSimpleName();
	JSONObject jsonObj = new JSONObject();

	public void setCmd(NativeOut.nativeOutProtocol cmd) throws JSONException {
		jsonObj.put("cmd", cmd.toString());
	}

	/**
	 * The parameter shadows the field, so this.jsonObj is required; without it, put would write
	 * into the argument instead.
	 */
	public void set(String sKey, JSONObject jsonObj) throws JSONException {
		this.jsonObj.put(sKey, jsonObj);
	}

	public void set(String sKey, Object objValue) throws JSONException {
		jsonObj.put(sKey, objValue);
	}

	public void set(String sKey, JSONArray data) throws JSONException {
		jsonObj.put(sKey, data);
	}

	public String getJsonstr() {
		String strRet = jsonObj.toString();
		Log.i(TAG,"getJsonstr():" + strRet);
		return strRet;
	}

}
