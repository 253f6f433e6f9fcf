/*
 * Reports each entry of the map's timers list to UMengStat.timerStat as an event name and a
 * whole-number duration.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.statistic.UMengStat;
import com.alritra.libs.log.Log;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RunTimerStat implements RunCmd {
    @Override
    public void run(Map<String, Object> map) {
        Log.d(TAG, "RunTimerStat map is "+map.toString());
        Object params = map.get("timers");
        // The value is turned back into JSON text so org.json can walk it as an array; if it is
        // not an array, the JSONException skips all reporting.
        String strTimers = NativeIn.gson.toJson(params);
        Log.d(TAG, "timers content is "+strTimers);
        try {
            JSONArray timers = new JSONArray(strTimers);
            int nSize = timers.length();
            for(int n=0;n<nSize;n++){
                JSONObject timeItem = (JSONObject) timers.get(n);
                String strEvent = timeItem.optString("event");
                // optDouble yields NaN when duration is missing, and casting NaN gives 0; 12.7
                // becomes 12.
                int duration = (int) timeItem.optDouble("duration");
                Log.d(TAG,"exec timerStat EVENT="+strEvent+" and DURATION="+duration);
                UMengStat.timerStat(strEvent,duration);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
