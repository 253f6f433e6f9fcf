/*
 * A found access point: a Device of type 1 with its BSSID and SSID.
 */
package com.alritra.framework.connect.wifiAp;

import com.alritra.framework.connect.Device;

public class HotSpot extends Device{

	public String bssid;
	public String ssid;
	
	public HotSpot(){
		type = 1;
	}
}
