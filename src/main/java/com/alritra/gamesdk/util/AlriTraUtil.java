package com.alritra.gamesdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alritra.gamesdk.api.SDKWrapper;

import java.util.Arrays;
import java.util.List;

/**
 * Static helpers for device, network, package and SIM details used by the SDK; most read the
 * context from SDKWrapper, so they need it set up before they are called.
 */
public class AlriTraUtil {
    public static native byte[] desEncode(String str);

    public static native String desDecode(byte[] bArr);

    /**
     * Null and empty input come back unchanged; anything else is run through desEncode and the
     * bytes are Base64-encoded into text.
     */
    public static String desEncodeString(String str) {
        return (str == null || str.equals("")) ? str : Base64.encode(desEncode(str));
    }

    /**
     * Reverses desEncodeString. Empty input, or text that Base64 can't decode, comes back as the
     * original string rather than null.
     */
    public static String desDecodeString(String str) {
        SDKLog.i("data:" + str);
        if (!TextUtils.isEmpty(str)) {
            byte[] decode = Base64.decode(str);
            if (decode == null) {
                SDKLog.e("Base64 decode failed");
            } else {
                SDKLog.i("desDecodeString-base64:" + Arrays.toString(decode));
                String desDecode = desDecode(decode);
                SDKLog.i("desDecodeString-desDecode:" + desDecode);
                str = desDecode;
            }
        }
        return str;
    }

    public static String getDeviceId() {
        return CMacAddr2.getins().getMacAddress();
    }

    public static String getCpuId() {
        return "";
    }

    public static String getEncryptMac() {
        return CMacAddr2.getins().getEncryptMac();
    }

    public static String getPhoneType() {
        return Util.getPhoneType();
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceProducer() {
        return Build.MANUFACTURER;
    }

    /**
     * Numeric code for the network type: wifi=1, 2G=2, 3G=3, 4G=4, other mobile=5, and 0 for
     * "none" or any other value.
     */
    public static int getNetworkType4BiLog() {
        int i = 0;
        String networkType = getNetworkType();
        if ("wifi".equals(networkType)) {
            i = 1;
        } else if ("2G".equals(networkType)) {
            i = 2;
        } else if ("3G".equals(networkType)) {
            i = 3;
        } else if ("4G".equals(networkType)) {
            i = 4;
        } else if ("mobile".equals(networkType)) {
            i = 5;
        } else {
            "none".equals(networkType);
        }
        return i;
    }

    /**
     * Wifi is checked first, so a device connected to both wifi and mobile data reports "wifi".
     * The network type integers are sorted into 2G, 3G or 4G groups, and any code not listed, 18
     * for example, falls back to "mobile".
     */
    public static String getNetworkType() {
        String networkType;
        ConnectivityManager connectivity = (ConnectivityManager) SDKWrapper.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null && networkInfo.isConnected()) {
            networkType = "wifi";
        } else if (mobileInfo != null && mobileInfo.isConnected()) {
            TelephonyManager telephonyManager = (TelephonyManager) SDKWrapper.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
            switch (telephonyManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    networkType = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    networkType = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    networkType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    networkType = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    networkType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    networkType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    networkType = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    networkType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    networkType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    networkType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    networkType = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    networkType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    networkType = "4G";
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    networkType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    networkType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_GSM:
                    networkType = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    networkType = "3G";
                    break;
                case 19:
                    networkType = "4G";
                    break;
                default:
                    networkType = "mobile";
                    break;
            }
        } else {
            networkType = "none";
        }
        return networkType;
    }

    public static String getPhoneNum() {
        return "";
    }

    public static String getIMEI() {
        return Http.getEncryptDeviceId(SDKWrapper.getInstance().getContext());
    }

    public static String getIMSI() {
        return Http.getEncryptIMSI(SDKWrapper.getInstance().getContext());
    }

    public static String getICCID() {
        return Http.getEncryptICCID(SDKWrapper.getInstance().getContext());
    }

    public static String getAndroidId() {
        return Http.getEncryptAndroidId(SDKWrapper.getInstance().getContext());
    }

    public static String getSDKVer() {
        return "2";
    }

    /**
     * True only when the SIM operator maps to one of the three named carriers; an unknown operator
     * gives "" and a missing one gives null, and both count as false.
     */
    public static boolean isValidSIM() {
        return TextUtils.isEmpty(getPhoneType()) ? false : true;
    }

    /**
     * Reads a string from the app's manifest meta-data (flag 128 asks for the metaData bundle). It
     * returns null for a null argument, a missing key, a missing bundle or a package that can't be
     * found.
     */
    public static String getMetaValue(Context context, String key) {
        String value = null;
        if (context == null || key == null) {
            return null;
        }
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo != null ? applicationInfo.metaData : null;
            if (bundle != null) {
                value = bundle.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return value;
    }

    /**
     * Only the first 50 running services are checked, so a match further down the list returns
     * false.
     */
    public static boolean isServiceStarted(Context context, String className) {
        int i = 0;
        List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(50);
        while (i < runningServices.size()) {
            if (!className.equals(runningServices.get(i).service.getClassName())) {
                i++;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Falls back to "0" on any failure. A missing versionName can still return null.
     */
    public static String getVersion(Context context) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "0";
        }
        return versionName;
    }

    public static String getPackageName() {
        try {
            PackageInfo packageInfo = SDKWrapper.getInstance().getContext().getPackageManager().getPackageInfo(SDKWrapper.getInstance().getContext().getPackageName(), 0);
            return packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getPackageVersionCode() {
        int i = 0;
        try {
            PackageInfo packageInfo = SDKWrapper.getInstance().getContext().getPackageManager().getPackageInfo(SDKWrapper.getInstance().getContext().getPackageName(), 0);
            i = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return i;
    }
}
