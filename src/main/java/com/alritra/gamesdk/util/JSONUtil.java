/*
 * Parses JSON text into a JSONObject, returning null when JSONTokener throws JSONException.
 */
package com.alritra.gamesdk.util;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSONUtil {

	public static JSONObject parseJson(String jsonstring){
		JSONTokener jsonParser = new JSONTokener(jsonstring);
		JSONObject jsonObject = null;
		try {
			// The cast assumes the text's top-level value is an object.
			jsonObject = (JSONObject) jsonParser.nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		return jsonObject;
	}
}
