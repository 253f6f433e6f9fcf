/*
 * Bluetooth implementation of Connector. It holds one active BTActor: either a BTServer that
 * listens and accepts many clients, or a BTClient that connects to one server. It switches between
 * them by closing the current actor first. BTService supplies the adapter and handles enabling,
 * discovery and shutdown. The adapter, UUID and notifyClose flag are static and shared with the
 * actor and stream classes, so init must run before any actor is built, and close() clears the
 * adapter again.
 */
package com.alritra.framework.connect.bt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.alritra.framework.connect.Connector;
import com.alritra.framework.connect.ConnectorListener;
import com.alritra.framework.connect.ConnectorListenerImpl;

import java.util.UUID;

public final class BTConnector extends Connector {
    private static final String UUID_STRING = "92F68542-F2AA-FEE9-4ACA-9D07D36AE8A8";
    /**
     * Servers add this prefix to the adapter name, while clients and event names strip it.
     */
    public static final String gameDevicePrefix = "TY_";
    public static int SERVER_SHOWTIME = 0;
    public static int maxClients = 20;

    final static String TAG = "BTConnector";

    public BTService service;
    static BluetoothAdapter adapter;
    private static UUID uuid;
    BTActor actor;

    /**
     * Static, so setting it stops every BTIOStream reader loop once its current read returns.
     */
    static boolean notifyClose = false;

    boolean originEnabled;

    public BTConnector(Context ctx) {
        context = (Activity)ctx;
    }

    @Override
    public boolean init(String sessionId, String userName){
        // The adapter and UUID are created once and reused across init calls until close() clears
        // the adapter.
        if (adapter == null) {
            adapter = BTService.getBTAdapter();
        }

        if (uuid == null) {
            uuid = UUID.fromString(UUID_STRING);
        }
        if( connectorListener == null ){
            connectorListener = new ConnectorListenerImpl();
        }

        service = new BTService(this);
        boolean isAvaliable = false;
        // Reports error 1 and returns false without enabling anything when Bluetooth is
        // unsupported; otherwise it enables Bluetooth and returns true.
        if (BTService.isBTSupport() == false) {
            // not support bluetooth
            fireErrorMessage(1, "不支持蓝牙");
        } else {
            originEnabled = adapter.isEnabled();
            service.enableBluetooth();
            isAvaliable = true;
        }
        return isAvaliable;
    }

    public final void close(){
        // The listener is cleared first, so events raised during shutdown are dropped. Actors read
        // the adapter, so init is required again after this.
        notifyClose = false;
        connectorListener = null;
        closeConnection();
        adapter = null;
    }

    public void startServer(boolean showTime) {
        // true builds a server and starts its listening thread; false only builds a client, which
        // connectServer then uses.
        if(showTime){
            initServer();
            start();
        } else {
            initClient();
        }
    }

    public void initServer(){
        Log.d("BTConnector", "initServer");
        // closeConnection nulls actor on success. If the old actor's close throws, actor stays set
        // and no new server is created.
        if(actor != null){
            closeConnection();
        }
        if(actor == null){
            actor = new BTServer(uuid, this);
            isClosed = false;
            isCreator = true;
        }
    }

    public void initClient(){
        Log.d("BTConnector", "initClient");
        if(actor != null){
            closeConnection();
        }
        if(actor == null){
            actor = new BTClient(uuid, this);
            isClosed = false;
            isCreator = false;
        }
    }

    public void closeConnection() {
        Log.d("BTConnector", "closeConnection");
        try{
            if (actor != null) {

                actor.close();
                actor = null;

                isCreator = false;
                isClosed = true;
            }
            // The service is closed even when there was no actor.
            service.close();
        }catch(Throwable e){
            e.printStackTrace();
        }
    }

    public final static void disable(){
        if(adapter != null){
            if(adapter.isEnabled()){
                adapter.disable();
            }
        }
    }

    /**
     * Always replaces the current actor with a fresh client before connecting, so calling this
     * while serving ends the server.
     */
    public final void connectServer(String addressId) {
        initClient();
        ((BTClient)actor).connectToServer(addressId);
    }

    public final void cancelDiscovery(){
        service.cancelDiscovery();
    }

    public final void disconnect(final int delay) {
        Log.d("BTConnector", "disconnect...");
        if (isClosed)
            return;
        // delay is in milliseconds. With a positive delay, close runs on a new thread and this
        // method returns at once.
        if (delay > 0) {
            new Thread(new Runnable() {
                public void run(){
                    try{
                        Thread.sleep(delay);
                        close();
                    }catch(Throwable e){
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            close();
        }
    }

    public final void removeBTListener() {
        connectorListener = null;
    }

    public final void setBTListener(ConnectorListener btListener) {
        connectorListener = btListener;
    }

    public final void send(String msg) {
        if (actor != null) {
            actor.send(msg);
        }
    }

    public final void send(String msg, String addr) {
        Log.d("BTConnector", "send msg:" + msg);
        if (actor != null) {
            actor.send(msg, addr);
        }
    }

    public void startSearch(){
        service.startDiscovery();
    }

    public final void setNotifyClose(boolean notifyClose) {
        this.notifyClose = notifyClose;
    }

    public final void setDiscoverable(){
        if(actor != null){
            if(actor instanceof BTServer){
                BTServer server = (BTServer) actor;
                server.setDiscoverable();
            }
        }
    }

    public void stopServerListening() {
        if(actor != null) {
            if(actor instanceof BTServer) {
                BTServer server = (BTServer)actor;
                server.stopListening();
            }
        }
    }

    /**
     * actor must already be set by initServer or initClient, or this throws NullPointerException.
     */
    public final void start() {
        Log.d("BTConnector", "start...");
        isClosed = false;
        actor.start();
    }

    public static String getDeviceName(BluetoothDevice device) {
        String deviceName = device.getName();
        // Example: TY_Alice becomes Alice; null or unprefixed names are returned as they are.
        if (deviceName != null && deviceName.startsWith(gameDevicePrefix)) {
            deviceName = deviceName.substring(gameDevicePrefix.length());
        }
        return deviceName;
    }
}
