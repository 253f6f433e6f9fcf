package com.alritra.framework.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.alritra.gamesdk.util.AlriTraUtil;
import com.alritra.libs.log.Log;
import com.alritra.libs.res.ResReflect;
import com.alritra.main.FrameworkHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * What the game knows about itself and the device: the ids from the string resources, device data
 * for getAllStaticInfo and live data (battery, network, time) for getRealTimeDynamicInfo.
 * setContext must run before gatherInfo; AppContext does both at start, before the IR string
 * lookup has its context, so the resource strings are read here with this class's own context.
 */
public class SystemInfo {

	private static String TAG = SystemInfo.class.getSimpleName();

	private static SystemInfo ins = null;

	public static SystemInfo getInstance() {
		if (ins == null) {
			ins = new SystemInfo();
		}
		return ins;
	}

	private Context mContext = null;

	// From the string resources (gatherInfo).
	public String clientId = "";
	public int gameid = 0;
	public String product = "";
	public String urlList = "";
	// Light mode for InitSdk's "default" start: off, so the SDK shows its own login screens; the
	// engine's initSdk command with isLightMode "true" turns it on.
	public int isLightMode = 0;
	// Set by InitSdk; GetStringFromIR answers "urlserver" with it.
	public String loginUrl = "";

	// Device data (gatherInfo).
	private String packageName = "";
	private String versionName = "";
	private int versionCode = 0;
	private String androidId = "";
	private int screenWidth = 0;
	private int screenHeight = 0;
	private float density = 0;

	// Battery, kept by batteryActionReceiver while GameActivity is resumed.
	private int batteryLevel = -1;
	private boolean batteryCharging = false;

	/**
	 * Receives ACTION_BATTERY_CHANGED; GameActivity registers it on resume and unregisters it on
	 * pause.
	 */
	public BroadcastReceiver batteryActionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			if (level >= 0 && scale > 0) {
				batteryLevel = level * 100 / scale;
			}
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
			batteryCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
					|| status == BatteryManager.BATTERY_STATUS_FULL;
			Log.d(TAG, "battery " + batteryLevel + "%, charging " + batteryCharging);
		}
	};

	public void setContext(Context ctx) {
		mContext = ctx;
	}

	/**
	 * Reads the ids from the string resources alritra_clientId, alritra_gameId, alritra_product and
	 * ty_server_url, and the device data.
	 */
	public void gatherInfo() {
		clientId = getResString("alritra_clientId");
		product = getResString("alritra_product");
		urlList = getResString("ty_server_url");
		try {
			gameid = Integer.parseInt(getResString("alritra_gameId").trim());
		} catch (NumberFormatException e) {
			Log.e(TAG, "alritra_gameId is no number");
		}

		packageName = mContext.getPackageName();
		try {
			PackageInfo pi = mContext.getPackageManager().getPackageInfo(packageName, 0);
			versionName = pi.versionName;
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
		Log.d(TAG, "gatherInfo clientId:" + clientId + " gameid:" + gameid + " product:" + product);
	}

	private String getResString(String name) {
		int id = ResReflect.getIns().getString(name);
		return id == 0 ? "" : mContext.getString(id);
	}

	public String getClientId() {
		return clientId;
	}

	/**
	 * Asks the native game whether BI reporting is on.
	 */
	public boolean isBIOpen() {
		boolean open = FrameworkHelper.isBIOpen();
		Log.d(TAG, "isBIOpen " + open + ", BI config " + FrameworkHelper.getBIConfigInfo());
		return open;
	}

	/**
	 * Device and app data that do not change while the game runs, as a JSON object text.
	 */
	public String getAllStaticInfo() {
		JSONObject json = new JSONObject();
		try {
			json.put("clientId", clientId);
			json.put("gameId", gameid);
			json.put("product", product);
			json.put("packageName", packageName);
			json.put("versionName", versionName);
			json.put("versionCode", versionCode);
			json.put("deviceId", androidId);
			json.put("model", Build.MODEL);
			json.put("manufacturer", Build.MANUFACTURER);
			json.put("osVersion", Build.VERSION.RELEASE);
			json.put("sdkInt", Build.VERSION.SDK_INT);
			json.put("screenWidth", screenWidth);
			json.put("screenHeight", screenHeight);
			json.put("density", (double) density);
			json.put("language", Locale.getDefault().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Live data as a JSON object text: battery percent (-1 until the first battery broadcast),
	 * charging, network type (wifi, 2G, 3G, 4G, mobile or none) and the time in ms.
	 */
	public String getRealTimeDynamicInfo() {
		JSONObject json = new JSONObject();
		try {
			json.put("battery", batteryLevel);
			json.put("charging", batteryCharging);
			json.put("network", AlriTraUtil.getNetworkType());
			json.put("time", System.currentTimeMillis());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public boolean isNetworkConnected() {
		return !"none".equals(AlriTraUtil.getNetworkType());
	}

	public boolean isWIFIConnected() {
		return "wifi".equals(AlriTraUtil.getNetworkType());
	}

	public boolean is2GNetwork() {
		return "2G".equals(AlriTraUtil.getNetworkType());
	}

	/**
	 * True on any mobile data network (2G, 3G, 4G or other).
	 */
	public boolean isMobileConnected() {
		String type = AlriTraUtil.getNetworkType();
		return !"none".equals(type) && !"wifi".equals(type);
	}
}
