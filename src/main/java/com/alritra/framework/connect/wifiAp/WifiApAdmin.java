package com.alritra.framework.connect.wifiAp;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Host side of the hotspot link: starts the device's Wi-Fi hotspot through WifiManager's hidden
 * setWifiApEnabled. Systems that no longer have that method, or refuse it, leave the hotspot off;
 * that is logged.
 */
@SuppressWarnings("deprecation")
public class WifiApAdmin {

	private static final String TAG = "WifiApAdmin";

	private WifiManager mWifiManager;

	public WifiApAdmin(Context context) {
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Wi-Fi is turned off first, because the radio cannot be client and hotspot at once. The
	 * hotspot is WPA2-PSK with password pwd, as WifiAdmin.createWifiInfo(ssid, pwd, 0x11) joins
	 * it.
	 */
	public void startWifiAp(String ssid, String pwd) {
		if (mWifiManager.isWifiEnabled()) {
			mWifiManager.setWifiEnabled(false);
		}
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = ssid;
		config.preSharedKey = pwd;
		config.allowedKeyManagement.set(4); // WPA2_PSK, hidden in the SDK
		try {
			// The system keeps the hotspot's name and password, then the hotspot is turned on.
			mWifiManager.getClass().getMethod("setWifiApConfiguration", WifiConfiguration.class)
					.invoke(mWifiManager, config);
			Method method = mWifiManager.getClass().getMethod("setWifiApEnabled",
					WifiConfiguration.class, boolean.class);
			boolean ok = (Boolean) method.invoke(mWifiManager, config, true);
			Log.d(TAG, "startWifiAp " + ssid + " result:" + ok);
		} catch (Exception e) {
			Log.e(TAG, "startWifiAp failed: " + e.toString());
		}
	}
}
