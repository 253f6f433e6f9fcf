/*
 * Finds the access points that WifiApServer opens. startScan registers this receiver for
 * scan-result broadcasts and asks the connector's shared WifiManager to scan. onReceive turns each
 * matching result into a HotSpot, adds it to the shared DeviceList and reports it through the
 * connector. When a result list was returned, it then unregisters itself.
 */
package com.alritra.framework.connect.wifiAp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.alritra.framework.connect.Connector;
import com.alritra.framework.connect.DeviceList;

import java.util.List;

class HotSpotScaner extends BroadcastReceiver{
	private DeviceList deviceList;
	
	private WifiApConnector connector;
	
	public HotSpotScaner(WifiApConnector connector, DeviceList list){
		this.connector = connector;
		this.deviceList = list;
	}
	
	public void startScan(){
		Log.d("HotSpotScaner", "startScan");
		// Registering before the scan starts keeps the results broadcast of this scan from being
		// missed.
		Connector.context.registerReceiver(this, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		connector.wifiManager.startScan();
	}
	@Override
	public void onReceive(Context context, Intent intent) {//因为可能会收到很多次广播，故需要停止scan
		String action = intent.getAction();
		Log.d("wifi", "HotSpotScaner.onReceive action:"+action);
		if(action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)){
			List<ScanResult> listResult = connector.wifiManager.getScanResults();
			if(listResult != null){
				for(int i=0;i<listResult.size();i++){
					ScanResult mScanResult = listResult.get(i);
					String[] ssidArray = mScanResult.SSID.split("_");
					
					Log.d("wifi", "found SSID:"+mScanResult.SSID);
					// Accepts SSIDs with at least three underscore parts whose first part is
					// "June", the shape WifiApServer builds. For example, "June_Phone_abcdef"
					// gives the name "Phone", and the full SSID becomes the connectID that
					// WifiApClient later joins.
					if(ssidArray.length >=3 && ssidArray[0].equals("June")){
						HotSpot spot = new HotSpot();
						spot.name = ssidArray[1];
						spot.bssid = mScanResult.BSSID;
						spot.ssid = mScanResult.SSID;
						spot.connectID = mScanResult.SSID;
						
						deviceList.addDevice(spot);
						connector.fireDeviceFound(spot.name, spot.connectID);
					}
				}
				
				//取消注册Receiver
				Connector.context.unregisterReceiver(this);
			}
		}
	}
}
