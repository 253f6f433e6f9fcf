/*
 * Callbacks a Connector delivers for discovery, connection, messages, errors and startup;
 * isCreator tells whether the local side is the server.
 */
package com.alritra.framework.connect;

public interface ConnectorListener {

	void onDeviceFound(String name, String address);

	void onDeviceConnect(String name, String address, boolean isConnected, boolean isCreator);

	void onDeviceDisconnect(String name, String address);

	void onDeviceDiscoveryEnd();

	void onError(int errorCode, String errorDesc);

	void onMessageReceived(String name, String address, String message, boolean isCreator);
	
	void onConnectorInited(Boolean isOpen);
}
