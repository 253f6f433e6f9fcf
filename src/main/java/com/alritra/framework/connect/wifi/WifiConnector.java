/*
 * Ties the Wi-Fi transport together: it owns the multicast lock, the Broadcaster used for
 * discovery, and one WifiActor that is either a WifiServer or a WifiClient. A room creator calls
 * startServer(true), which builds a server and starts it, and the server then begins announcing.
 * Other players call startSearch to find announcements and connectServer to join one. The user
 * name set by init is what announcements carry, and closeConnection closes the actor together with
 * both broadcaster threads.
 */
package com.alritra.framework.connect.wifi;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.alritra.framework.connect.Connector;
import com.alritra.framework.connect.ConnectorListenerImpl;
import com.alritra.framework.connect.DeviceList;
import com.alritra.libs.log.Log;

public class WifiConnector extends Connector {

    /**
     * TCP port the server listens on and clients connect to.
     */
    public static final int SOCKET_PORT = 8888;

    /**
     * Multicast group and port shared by announcer and searcher; both ends must use the same
     * values.
     */
    public static int BROADCAST_PORT = 9090;
    public static String BROADCAST_IP = "224.0.0.255";
    /**
     * Name of the network interface both Broadcaster threads send and join on; null leaves the
     * choice to the system.
     */
    public static String BROADCAST_INTERFACE = null;
    /**
     * Prefix the Searcher requires on an announcement; also the tag of the multicast lock.
     */
    public static String SESSION_ID = "tuyoogame";

    /**
     * 真正的server或client
     */
    WifiActor actor;

    public WifiManager wifiManager;
    /** Wifi多播广播锁对象 */
    public WifiManager.MulticastLock multicastLock;
    /** 广播服务，负责发送广播和监听广播消息 */
    public Broadcaster broadcaster;

    public WifiConnector() {

    }

    public WifiConnector(Context ctx) {

        // The context must be an Activity, or this cast throws ClassCastException.
        context = (Activity) ctx;

        wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        // The current Wi-Fi IP is read once here and becomes the address in every announcement; a
        // later network change does not update it.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        multicastLock = this.wifiManager.createMulticastLock(SESSION_ID);
        deviceList = new DeviceList();
        broadcaster = new Broadcaster(this, deviceList, wifiInfo.getIpAddress());
    }

    public String userName;

    public String getUserName() {
        return userName;
    }

    public boolean connectionAvailable() {
        return wifiManager.isWifiEnabled();
    }

    public final void start() {
        Log.d(TAG, "start...");
        isClosed = false;
        // Requires actor to have been set by initServer or initClient.
        actor.start();
    }

    @Override
    public boolean init(String roomId, String userName) {
        if (connectorListener == null) {
            connectorListener = new ConnectorListenerImpl();
        }

        if (userName == null || userName.equals("")) {
            this.userName=Build.MODEL;
        } else {
            this.userName = userName;
        }

        // Init always succeeds and reports it synchronously through the listener.
        fireConnectorInited(true);
        return true;
    }

    public void close() {
        connectorListener = null;
        // closeConnection catches and prints any Throwable, so close does not throw.
        closeConnection();
    }

    public void startServer(boolean isRoomCreator) {
        if (isRoomCreator) {
            initServer();
            start();
        } else {
            // A non-creator only gets a client here; it connects later through connectServer.
            initClient();
        }
    }

    /**
     * INIT the SERVER
     */
    public void initServer() {
        Log.d(TAG, "initServer");
        // Any existing actor, server or client, is closed first, which also stops the
        // broadcaster's announce and search.
        if (actor != null) {
            closeConnection();
        }
        if (actor == null) {
            actor = new WifiServer(this);
            isClosed = false;
            isCreator = true;
        }
    }

    /**
     * INIT the Client.
     */
    public void initClient() {
        Log.d(TAG, "initClient");
        if (actor != null) {
            closeConnection();
        }
        if (actor == null) {

            actor = new WifiClient(this);
            isClosed = false;
            isCreator = false;
        }
    }

    /**
     * 作为客户端，连接指定地址的服务器
     * 
     * @param addr
     */
    public void connectServer(String addr) {
        // initClient replaces whatever actor exists with a new WifiClient, which the cast below
        // relies on.
        initClient();

        ((WifiClient) actor).connectToServer(addr);
    }



    public void closeConnection() {
        Log.d(TAG, "closeConnection");
        try {
            if (actor != null) {

                actor.close();
                actor = null;
                isCreator = false;
                isClosed = true;
            }
            // The broadcaster is closed even when no actor exists, releasing the multicast lock
            // once both threads are gone.
            broadcaster.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void send(String message, String deviceAddress) {
        Log.i(TAG, "send msg:" + message);
        if (actor != null) {
            // On a server a null or empty address reaches every client; a client ignores the
            // address.
            actor.send(message, deviceAddress);
        }
    }

    public void startSearch() {
        Log.i(TAG, "startSearch");
        broadcaster.startSearch();
    }
}
