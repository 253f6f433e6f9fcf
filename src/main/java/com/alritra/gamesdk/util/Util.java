package com.alritra.gamesdk.util;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.EventHandler;
import com.alritra.gamesdk.event.data.PayEventData.PayData;
import com.alritra.gamesdk.gameutil.GameUtilService;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import retrofit.Retrofit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Input validators, carrier lookup, HTTP dispatch with backup hosts, and a process-wide order
 * cache.
 */
public class Util {
    public static final String CHINAMOBILE = "chinaMobile";
    public static final String CHINATELECOM = "chinaTelecom";
    public static final String CHINAUNION = "chinaUnion";
    public static final String OTHER = "";
    static String TAG = Util.class.getSimpleName();
    /**
     * This map is created lazily and is not synchronized, so callers have to keep saves and
     * lookups on one thread.
     */
    private static HashMap<String, PayData> orderlist = null;

    public interface RequestListener {
        void onComplete(String server, String response);

        void onFileNotFoundException(FileNotFoundException fileNotFoundException);

        void onIOException(IOException iOException);

        void onMalformedURLException(MalformedURLException malformedURLException);
    }

    public static boolean emailFormat(String str) {
        return Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$").matcher(str).matches();
    }

    public static boolean phoneFormat(String str) {
        return Pattern.compile("^(1[0-9][0-9])\\d{8}$").matcher(str).matches();
    }

    public static boolean passwordFormat(String str) {
        // The length is 5 to 21 characters from letters and digits, and the lookaheads reject
        // input that is all digits or all letters.
        return Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{5,21}$").matcher(str).matches();
    }

    public static boolean passwordLoginFormat(String str) {
        // The first character is a letter or digit followed by 5 to 21 word characters, which
        // gives 6 to 22 in total. This is looser than passwordFormat.
        return Pattern.compile("^[a-zA-Z0-9]\\w{5,21}$").matcher(str).matches();
    }

    public static boolean alritraIdFormat(String str) {
        // The whole match is 4 to 11 digits in total.
        return Pattern.compile("^([0-9])\\d{3,10}$").matcher(str).matches();
    }

    public static String getPhoneType() {
        String str = null;
        TelephonyManager telephonyManager = (TelephonyManager) SDKWrapper.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String simOperator = telephonyManager.getSimOperator();
            if (simOperator != null) {
                if (simOperator.contains(",")) {
                    str = getDualPhoneType(simOperator);
                } else {
                    str = transformPhoneType(simOperator);
                }
            }
        }
        return str;
    }

    /**
     * The input needs a comma, which the caller checks. When the SIM state is 5 the first operator
     * entry is used, otherwise the second.
     */
    public static String getDualPhoneType(String str) {
        String[] split = str.split(",");
        if (getSimState() == TelephonyManager.SIM_STATE_READY) {
            return transformPhoneType(split[0]);
        }
        return transformPhoneType(split[1]);
    }

    public static int getSimState() {
        TelephonyManager telephonyManager = (TelephonyManager) SDKWrapper.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return TelephonyManager.SIM_STATE_UNKNOWN;
        }
        return telephonyManager.getSimState();
    }

    /**
     * The phone numbers in the device's contacts, joined with ","; "" without any (or without
     * the contacts permission).
     */
    public static String getContactNumbers() {
        StringBuilder numbers = new StringBuilder();
        Cursor cursor = null;
        try {
            cursor = SDKWrapper.getInstance().getContext().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                numbers.append(numbers.length() > 0 ? "," : "").append(cursor.getString(0));
            }
        } catch (SecurityException e) {
            SDKLog.e("no contacts permission");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return numbers.toString();
    }

    private static String transformPhoneType(String str) {
        return (str.equals("46000") || str.equals("46002") || str.equals("46007")) ? CHINAMOBILE : (str.equals("46001") || str.equals("46006") || str.equals("46009")) ? CHINAUNION : (str.equals("46003") || str.equals("46005") || str.equals("46011")) ? CHINATELECOM : "";
    }

    /**
     * 0 = mobile, 1 = union, 2 = telecom, and 3 for an unknown or null carrier.
     */
    public static int getPhoneTypeInt() {
        int i = 3;
        String phoneType = AlriTraUtil.getPhoneType();
        if (phoneType != null) {
            if (phoneType.equals(CHINAMOBILE)) {
                i = 0;
            } else if (phoneType.equals(CHINAUNION)) {
                i = 1;
            } else if (phoneType.equals(CHINATELECOM)) {
                i = 2;
            }
        }
        return i;
    }

    /**
     * True only when the list has a first element and SDKValid accepts it.
     */
    private static boolean requestMoreProcess(List<String> list) {
        boolean valid = false;
        if (!(list == null || list.size() == 0)) {
            String str = list.get(0);
            if (SDKValid.IsValidString(str)) {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Returns the last non-loopback IPv4 address it finds, or "" if there is none or the lookup
     * fails.
     */
    public static String getLocalIP() {
        String ip = "";
        try {
            Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration inetAddresses = ((NetworkInterface) networkInterfaces.nextElement()).getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        ip = inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }

    public static String getLocalIPAddress() {
        return getLocalIP().replaceAll("(\\d{1,3})", "00$1").replaceAll("0*(\\d{3})", "$1").replace(".", "");
    }

    public static String getPhoneNum() {
        String line1Number = ((TelephonyManager) SDKWrapper.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        return TextUtils.isEmpty(line1Number) ? "" : line1Number;
    }

    public static void sendMsg(String url, Bundle bundle, RequestListener requestListener, ArrayList<String> backup, String... method) {
        sendMsg(url, bundle, false, requestListener, backup, method);
    }

    /**
     * badConnetCount is shared by all requests and indexes the backup host list. Any success
     * resets it to 0, and each failure with backups moves it forward by one.
     */
    static long maxtime = 4000000000L;
    static long currentTime = 0;
    static int badConnetCount = 0;

    public static void sendMsg(final String url, final Bundle bundle, final boolean isEncrty, final RequestListener requestListener, final ArrayList<String> backup, String... method) {
        // A request goes out as GET unless the first varargs entry is exactly "POST". Retries to
        // backups pass no varargs, so they always use GET.
        boolean isGet = (method == null || method.length <= 0) ? true : !method[0].equals("POST");
        SDKLog.d("notice:this request need not encrty parameters!===>" + url + "===>params===>" + bundle.toString());
        Retrofit retrofit = SDKWrapper.getInstance().getRetrofit(isEncrty, url);
        Set<String> keySet = bundle.keySet();
        Map<String, String> toMap = new HashMap<>();
        // Only values stored as strings are carried over; any other type becomes null in the map.
        for (String key : keySet) {
            toMap.put(key, bundle.getString(key));
        }
        GameUtilService gameUtilService = retrofit.create(GameUtilService.class);
        if (isGet) {
            gameUtilService.sendMsg(url, toMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventHandler<JsonObject>() {
                @Override
                public void call(JsonObject jsonObject) {
                    badConnetCount = 0;
                    SDKLog.d("JSON====>" + jsonObject.toString());
                    requestListener.onComplete(url, jsonObject.toString());
                }
            }, new EventHandler<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // While the count is below backup.size()-1, the request is resent to the
                    // backup at the current index, so the last backup in the list is never tried.
                    // onIOException is called on every failure, including failures that start a
                    // retry.
                    if (backup != null && backup.size() > 0) {
                        if (badConnetCount < backup.size() - 1) {
                            Util.sendMsg(backup.get(badConnetCount), bundle, isEncrty, requestListener, backup);
                        }
                        Util.badConnetCount++;
                    }
                    requestListener.onIOException(null);
                    throwable.printStackTrace();
                }
            });
        } else {
            gameUtilService.sendMsgPost(url, toMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventHandler<JsonObject>() {
                @Override
                public void call(JsonObject jsonObject) {
                    badConnetCount = 0;
                    SDKLog.d("JSON====>" + jsonObject.toString());
                    requestListener.onComplete(url, jsonObject.toString());
                }
            }, new EventHandler<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Same backup retry as the GET branch; the retry itself is sent as GET.
                    if (backup != null && backup.size() > 0) {
                        if (badConnetCount < backup.size() - 1) {
                            Util.sendMsg(backup.get(badConnetCount), bundle, isEncrty, requestListener, backup);
                        }
                        Util.badConnetCount++;
                    }
                    requestListener.onIOException(null);
                    throwable.printStackTrace();
                }
            });
        }
    }

    public static void renewAuthorCode(String str) {
    }

    public static PayData getOrderInfo(String str) {
        SDKLog.d("orderId===>" + str);
        PayData payData = null;
        if (orderlist != null) {
            payData = orderlist.get(str);
        }
        return payData;
    }

    public static void saveOrderInfo(String str, PayData payData) {
        if (orderlist == null) {
            orderlist = new HashMap<>();
        }
        orderlist.put(str, payData);
    }

    private static Gson gson = null;

    public static <T> T fromJson(String jsonStr, Class<T> mClass) {
        if (gson == null) {
            gson = new Gson();
        }
        return gson.fromJson(jsonStr, mClass);
    }

    /**
     * Copies this class's own non-null field values as strings; inherited fields are skipped.
     * Access is restored to its earlier setting after each read.
     */
    public static HashMap<String, String> toMap(Object param) {
        HashMap<String, String> map = new HashMap<>();
        Field[] fields = param.getClass().getDeclaredFields();
        for (int i = 0, len = fields.length; i < len; i++) {
            String varName = fields[i].getName();
            try {
                boolean accessFlag = fields[i].isAccessible();
                fields[i].setAccessible(true);
                Object o = fields[i].get(param);
                if (o != null) {
                    map.put(varName, o.toString());
                }
                fields[i].setAccessible(accessFlag);
            } catch (IllegalArgumentException ex) {
                SDKLog.e(ex.getLocalizedMessage(), ex);
            } catch (IllegalAccessException ex) {
                SDKLog.e(ex.getLocalizedMessage(), ex);
            }
        }
        return map;
    }

    /**
     * Masks characters 3 to 6 with ****, e.g. 13812345678 becomes 138****5678. Input shorter than
     * 3 characters throws.
     */
    public static String formatPhoneNumber(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            StringBuilder ph = new StringBuilder(phone);
            ph.replace(3, 7, "****");
            return ph.toString();
        }
        return phone;
    }


    /**
     * Counts large and xlarge screen size classes as tablets.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

}
