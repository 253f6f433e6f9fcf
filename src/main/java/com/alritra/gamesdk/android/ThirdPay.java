/*
 * Static store of payment settings kept as one JSON object, with every value nested under "appid".
 * setPayInfo adds or replaces a key there, e.g. calling setPayInfo("k", "v") twice leaves
 * {"appid":{"k":"v"}}. getPayInfo returns the whole object as text.
 */
package com.alritra.gamesdk.android;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPay {
    private static JSONObject payinfojson = new JSONObject();

    public static String  getPayInfo() {
        return payinfojson.toString();
    }


    public static void setPayInfo(String name, String value) {
        JSONObject appidjson;
        if (payinfojson.optJSONObject("appid") != null) {
            appidjson = payinfojson.optJSONObject("appid");
        } else {
            appidjson = new JSONObject();
        }
        try {
            appidjson.put(name, value);
            payinfojson.put("appid", appidjson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
