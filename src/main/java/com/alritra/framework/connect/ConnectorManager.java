/*
 * Front end that builds one connector from a model name and forwards every call to it. init must
 * run before any other method, since they all dereference connector.
 */
package com.alritra.framework.connect;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alritra.framework.connect.bt.BTConnector;
import com.alritra.framework.connect.wifi.WifiConnector;
import com.alritra.framework.connect.wifiAp.WifiApConnector;

public class ConnectorManager {

	public static Activity context;
	public Connector connector;

	public ConnectorManager(Context c) {
        context = (Activity) c;
	}

	/**
	 * model is matched case-insensitively against bluetooth, wifi and wifiAp; any other model is
	 * reported to the engine as error -1. No device name is passed to init.
	 */
	public void init(String model, String sessID) {
		connector = null;
		if(model.equalsIgnoreCase("bluetooth")){
			connector = new BTConnector(context);
		} else if(model.equalsIgnoreCase("wifi")){
            connector = new WifiConnector(context);
        } else  if( model.equalsIgnoreCase("wifiAp")){
            connector = new WifiApConnector(context);
        }

		if (connector == null) {
			new ConnectorListenerImpl().onError(-1, "unknown model: " + model);
			return;
		}
		connector.init(sessID, null);
	}

	public void close() {
		connector.close();
	}

	public void startServer() {
        Log.d("ConnectorManger", "startServer");
		// Always passes true, so with BTConnector this takes the server path and starts listening.
		connector.startServer(true);
	}

	public void closeConnection() {
        connector.closeConnection();
	}

	public void connectServer(String addressId) {
        connector.connectServer(addressId);
	}

	public void startSearch() {
        connector.startSearch();
	}

	public void send(String message, String addressId) {
        connector.send(message, addressId);
	}
}
