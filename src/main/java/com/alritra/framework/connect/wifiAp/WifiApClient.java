/*
 * Client side of the hotspot link. start joins the access point named by serverDevice.connectID
 * and polls the Wi-Fi connectivity state. On success it takes the DHCP gateway as the server
 * address and runs this client on a new thread. Any failure is reported to the connector as a
 * failed device connection. connectWifiAp blocks its calling thread with sleeps while it waits.
 */
package com.alritra.framework.connect.wifiAp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;

import com.alritra.framework.connect.Connector;
import com.alritra.framework.connect.wifi.WifiClient;

public class WifiApClient extends WifiClient{

	public WifiApClient(Connector connector) {
		super(connector);
	}

	@Override
	public void start() {
		//try to connect the wifi
		connectWifiAp();
	}
	
	//尝试连接服务器指定的SSID
	private void connectWifiAp() {
		Log.d("WifiApClient", "connectWifiAp");
		WifiAdmin mWifiAdmin = new WifiAdmin(Connector.context);
		//打开wifi
		mWifiAdmin.openWifi();
		
		Log.d("WifiClient", "connectWifiAp serverId:"+serverDevice.connectID);
		
		// The password literal matches the one WifiApServer passes to startWifiAp. If the network
		// cannot be added, failure is reported at once without polling.
		boolean ret = mWifiAdmin.addNetwork(mWifiAdmin.createWifiInfo(serverDevice.connectID, "123456", 0x11));
		
		if (!ret) {
			onWifiConnected(false);
			return;
		}
		
		ConnectivityManager conManager = (ConnectivityManager)Connector.context.getSystemService(Context.CONNECTIVITY_SERVICE);        
		// 200 polls of 500 ms each allow about 100 seconds to reach CONNECTED. An exception in one
		// poll is printed and the loop goes on.
		int timeCount = 100* 2;
		while(timeCount > 0) {
			try {
				Thread.sleep(500);
	        	timeCount--;
	        	NetworkInfo netInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//获取网络状态
	        	Log.d("wifi", "connect state:"+netInfo.getDetailedState());
				if (netInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
					onWifiConnected(true);
					return; 
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		//如果循环了200次后还没连接上, 就作为失败了
		if(timeCount <= 0){
			onWifiConnected(false);
		}
	}

	/**
	 * WIFI连接结果处理. 成功时以网关地址作为服务器地址, 并在后台线程中运行本客户端.
	 * @param connected 是否已连接上WIFI
	 */
	private void onWifiConnected(boolean connected) {
		Log.d("WifiApClient", "onWifiConnected");
		
		if(!connected){
			connector.fireDeviceConnect(serverDevice.name, serverDevice.connectID, false);
		}else{
			WifiManager wifiManager= (WifiManager)Connector.context.getSystemService(Context.WIFI_SERVICE);
			String ipAddress = Formatter.formatIpAddress(wifiManager.getDhcpInfo().ipAddress);
			Log.d("WifiApClient", "ipAddress:"+ipAddress);
			
			DhcpInfo info = wifiManager.getDhcpInfo();
			String strGatewayIP = Formatter.formatIpAddress(info.gateway);
			Log.d("WifiApClient", "gateway:"+strGatewayIP);
			
			serverDevice.address = strGatewayIP;
			
			new Thread(this).start();
		}
	}

}
