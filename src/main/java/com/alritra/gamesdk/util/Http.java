package com.alritra.gamesdk.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Device ids as the SDK server takes them (DES-encoded, then Base64), and JSON parsing of server
 * replies.
 */
public class Http {

    /**
     * The reply as a JSON object, or null when it is not valid JSON.
     */
    public static JSONObject parseJson(String json) {
        return JSONUtil.parseJson(json);
    }

    public static String getEncryptDeviceId(Context context) {
        try {
            return encrypt(telephony(context).getDeviceId());
        } catch (SecurityException e) {
            SDKLog.e("no permission to read device id");
            return "";
        }
    }

    public static String getEncryptIMSI(Context context) {
        try {
            return encrypt(telephony(context).getSubscriberId());
        } catch (SecurityException e) {
            SDKLog.e("no permission to read imsi");
            return "";
        }
    }

    public static String getEncryptICCID(Context context) {
        try {
            return encrypt(telephony(context).getSimSerialNumber());
        } catch (SecurityException e) {
            SDKLog.e("no permission to read iccid");
            return "";
        }
    }

    public static String getEncryptAndroidId(Context context) {
        return encrypt(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * "" for a missing id.
     */
    private static String encrypt(String id) {
        return TextUtils.isEmpty(id) ? "" : AlriTraUtil.desEncodeString(id);
    }
}
