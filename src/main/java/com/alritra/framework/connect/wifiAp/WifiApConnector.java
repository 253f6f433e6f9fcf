/*
 * Connector for the hotspot transport. It holds the WifiManager shared with its server, client and
 * scanner, plus one WifiActor at a time, either a WifiApServer or a WifiApClient. initServer and
 * initClient close any current actor before making a new one. start runs the actor, send forwards
 * to it and closeConnection releases it. The constructor needs an Activity, because it casts the
 * context to one.
 */
package com.alritra.framework.connect.wifiAp;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.alritra.framework.connect.Connector;
import com.alritra.framework.connect.ConnectorListenerImpl;
import com.alritra.framework.connect.DeviceList;
import com.alritra.framework.connect.wifi.WifiActor;
import com.alritra.libs.log.Log;

public class WifiApConnector extends Connector{

	/**
	 * 初始化
	 * @param context
	 */
	public WifiApConnector(Context context) {
		WifiApConnector.context = (Activity)context;
		
		//初始化Wifi管理器
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		deviceList = new DeviceList();
		scaner = new HotSpotScaner(this, deviceList);
		
	}
	
	public static final int SOCKET_PORT = 8888;
	public static String SESSION_ID = "tuyoogame";
	
	public WifiManager wifiManager;
	private HotSpotScaner scaner;
	public String userName;
	
	WifiActor actor;
	
	public String getUserName() {
		return userName;
	}
	
    /**
     * 检查无线网络是否开启
     */
    public boolean connectionAvailable() {
    	return wifiManager.isWifiEnabled();
    }
	
    
    /**
     * 开始服务器.
     */
    public final void start() {
		Log.d(TAG, "start...");

        isClosed = false;
       
		// Needs an actor from initServer or initClient first; without one, actor is null here.
		actor.start();
    }
    
	@Override
	public boolean init(String sessionId, String userName) {
		if (this.connectorListener == null) {
			this.connectorListener  = new ConnectorListenerImpl();
		}
		if (userName == null || userName.equals("")) {
			this.userName = Build.MODEL;
		}else{
			this.userName = userName;
		}
		this.fireConnectorInited(true);
		return true;
	}
	
	@Override
	public void close() {
		connectorListener = null;
		this.closeConnection();
	}

	@Override
	public void startServer(boolean isCreator) {
		// The creator builds and starts a server at once; a non-creator only builds a client and
		// leaves starting it to a later call.
		if (isCreator) {
			this.initServer();
			this.start();
		}else{
			this.initClient();
		}
	}
	
	public void initServer(){
    	Log.d(TAG, "initServer");
		if (actor != null) {
			this.closeConnection();
		}
		
		// After closeConnection, actor is null, even if closing the old actor threw.
		if (actor == null) {
			actor = new WifiApServer(this);
			isClosed =false;
			isCreator = true;
		}
	}
	
	public void initClient() {
		Log.d(TAG, "initClient");
		if (actor != null) {
			this.closeConnection();
		}
		
		if (actor == null) {
			actor = new WifiApClient(this);
			isClosed = false;
			isCreator = false;
		}
	}
	
	@Override
	public void connectServer(String address) {
		initClient();
		((WifiApClient)actor).connectToServer(address);
	}

	@Override
	public void closeConnection() {
		Log.d("WifiApConnector", "closeConnection");
		try{
			if (actor != null) {
				WifiActor closing = actor;
				actor = null;
				// isCreator and isClosed are reset before close runs; anything close throws is
				// printed and not passed on.
				isCreator = false;
				isClosed = true;
				closing.close();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void send(String msg, String address) {
		Log.i(TAG, "send msg:"+ msg);
		// A message sent while there is no actor is dropped without notice.
		if(actor != null){
			actor.send(msg,address);
		}
	}

	@Override
	public void startSearch() {		
		Log.i(TAG, "startSearch");
		// Found hotspots land in this connector's deviceList and are reported through
		// fireDeviceFound.
		scaner.startScan();
	}

	
}
