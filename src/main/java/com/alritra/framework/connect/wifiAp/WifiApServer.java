/*
 * Server side of the hotspot link. Before the server starts, it records whether Wi-Fi was on.
 * Before it listens, it opens an access point whose SSID matches the pattern HotSpotScaner
 * accepts. On close, it switches Wi-Fi off again if Wi-Fi was off at first.
 */
package com.alritra.framework.connect.wifiAp;

import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.alritra.framework.connect.Connector;
import com.alritra.framework.connect.wifi.WifiServer;

import java.io.IOException;

public class WifiApServer extends WifiServer {
	
	public static final String TAG = "WifiApServer";

	private boolean initialWifiEnabled = false;
	
	public WifiApServer(Connector con){
		super(con);
	}
	
	private WifiApConnector getConnector() {
		return (WifiApConnector)connector;
	}
	
	private WifiManager getWifiManager() {
		return getConnector().wifiManager;
	}

	@Override
	protected void beforeServerStart() {
		
		this.initialWifiEnabled = getWifiManager().isWifiEnabled();
		
	}
	@Override
	protected void beforeServerListen() {
		
		//启动WifiAp
		WifiApAdmin wifiAdmin = new WifiApAdmin(Connector.context);
		
		String modelName = Build.MODEL;		
		if(modelName == null || modelName.length() == 0){
			modelName = "PhoneGame";
		}
		
		//过滤掉非英文字符
		modelName = modelName.replaceAll("[^\\x00-\\x7F]", "");

		//获取设备唯一标识(非IMEI),过滤短码
		String androidID = Settings.Secure.getString(Connector.context.getContentResolver(), Settings.Secure.ANDROID_ID); 
		Log.d("wifi", "androidId="+androidID);
		if(androidID != null && androidID.length()>=6){
			// Keeps the last six characters, so an ID "0123456789abcdef" gives "abcdef" and the
			// SSID "June_<model>_abcdef". A shorter or missing ID uses a fixed fallback.
			androidID = androidID.substring(androidID.length()-6);
		}else{
			androidID = "4651";
		}
		
		String ssid = "June" + "_"
				+ modelName + "_"
				+ androidID;
		
		// Uses the same password literal that WifiApClient uses when joining.
		wifiAdmin.startWifiAp(ssid, "123456");
	}

	@Override
	public void close() throws IOException {
		super.close();
		if (!this.initialWifiEnabled) {
			getWifiManager().setWifiEnabled(false);
		}
	}


}
