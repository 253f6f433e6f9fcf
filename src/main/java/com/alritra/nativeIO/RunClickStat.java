/*
 * Serializes the "event" entry to JSON with NativeIn.gson, reads it back as a JSON array, and
 * reports each element to UMengStat as a click event, in array order.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.statistic.UMengStat;
import com.alritra.libs.log.Log;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

class RunClickStat implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		Log.d(TAG, "RunClickStat map is " + map.toString());
		
		Object params = map.get("event");
		String strClicks = NativeIn.gson.toJson(params);
		Log.d(TAG, "exec clickStat " + strClicks);
		
		// If the value is not a JSON array, nothing is reported. A JSONException on a later
		// element stops the loop after the earlier events were sent.
		try {
			JSONArray clicks = new JSONArray(strClicks);
			int nSize = clicks.length();
			for (int n = 0; n < nSize; n++) {
				String strEvent = clicks.getString(n);
				UMengStat.clickStat(strEvent);
				Log.d(TAG, "exec clickStat " + strEvent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
