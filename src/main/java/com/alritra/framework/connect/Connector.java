/*
 * Base for transport connectors. Subclasses implement the session, server, client and send
 * operations, and report events through the fire methods, which hand them to the registered
 * ConnectorListener. Most events are posted to the Cocos2dx GL thread, so the listener runs there
 * rather than on the transport's worker threads. Error reports are the exception and run on the
 * calling thread. The static context is shared by all connectors and must be a Cocos2dxActivity,
 * since each post casts it.
 */
package com.alritra.framework.connect;

import android.app.Activity;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class Connector{

	/**
	 * Shared across all instances. It is set by subclass constructors and by ConnectorManager, and
	 * it is cast to Cocos2dxActivity whenever an event is posted.
	 */
	public static Activity context;
	public DeviceList deviceList;
	protected boolean isClosed;
	public boolean isCreator;
	/**
	 * When this is null, every fire method only logs and drops the event.
	 */
	protected ConnectorListener connectorListener;
	public static String TAG = "Connector";

	public abstract boolean init(String sessID, String deviceName);

    public abstract void close();

    public abstract void startServer(boolean showTime);

    public abstract void closeConnection();

    public abstract void connectServer(String addressId);

    public abstract void startSearch();

    public abstract void send(String message, String addressId);

    /**
     * The anonymous Runnable captures the arguments directly. The listener is
     * called later on the GL thread, not before this method returns.
     */
    public void fireDeviceFound(String name, String address) {
		Log.d(TAG, "fireDeviceFound: name="+name+";addr="+address);
		if(connectorListener != null){
			((Cocos2dxActivity) context).runOnGLThread(new Runnable() {
				public void run(){
					connectorListener.onDeviceFound(name, address);
				}
			});
		}
	}

	public void fireDeviceConnect(String name, String address, boolean isSuc) {
		Log.d(TAG, "fireDeviceConnect: name="+name+";addr="+address+"isSuccess = " + isSuc);
		if(connectorListener != null){
			((Cocos2dxActivity) context).runOnGLThread(new Runnable() {
				public void run(){
					// isCreator is read when the Runnable runs, not when it is posted, so the
					// listener sees the role as it stands at that moment.
					connectorListener.onDeviceConnect(name, address, isSuc, isCreator);
				}
			});
		}
	}

	public void fireDeviceDisconnect(String name, String address) {
		Log.d(TAG, "fireDeviceDisconnect: name = "+name+";addr = "+address);
		if(connectorListener != null){
			((Cocos2dxActivity) context).runOnGLThread(new Runnable() {
				public void run(){
					connectorListener.onDeviceDisconnect(name, address);
				}
			});
		}
	}

	public void  fireSearchEnd() {
		Log.d(TAG, "fireSearchEnd");
		if(connectorListener != null){
			((Cocos2dxActivity) context).runOnGLThread(new Runnable() {
				public void run(){
					connectorListener.onDeviceDiscoveryEnd();
				}
			});
		}
	}

	/**
	 * Unlike the other fire methods, this calls the listener directly on the caller's thread, for
	 * example the BTServer accept thread.
	 */
	public void  fireErrorMessage(int code, String desc) {
		Log.d(TAG, "fireErrorMessage: code="+code+";desc="+desc);
		if(connectorListener != null){
			connectorListener.onError(code, desc);
		}
	}

	public void fireMessageReceived(String name, String addr, String msg) {
		Log.d(TAG, "fireMessageReceived msg="+msg);
		if(connectorListener != null){
			((Cocos2dxActivity) context).runOnGLThread(new Runnable() {
				public void run(){
					Log.d(TAG, "fireMessageReceived call listener...");
					connectorListener.onMessageReceived(name, addr, msg, isCreator);
				}
			});
		}
	}
	
	public void fireConnectorInited(boolean isOpen) {
		Log.d(TAG, "isOpen="+isOpen);
		if(connectorListener != null){
			((Cocos2dxActivity) context).runOnGLThread(new Runnable() {
				public void run(){
					connectorListener.onConnectorInited(isOpen);
				}
			});
		}
	}
}
