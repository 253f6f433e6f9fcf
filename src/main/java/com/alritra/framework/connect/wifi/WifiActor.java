/*
 * Common base for WifiServer and WifiClient: WifiConnector drives it through start, send and
 * close, and each WifiIOStream reports a lost peer through fireDeviceDisconnect.
 */
package com.alritra.framework.connect.wifi;

import com.alritra.framework.connect.Connector;

import java.io.IOException;

public abstract class WifiActor {

    public abstract void send(String msg);

    public abstract void send(String msg, String clientAddrr);

    public abstract void close() throws IOException;

    public Connector connector = null;

    protected WifiIOStream ts;

    public abstract void start();

    /**
     * 连接个终端断开
     * 
     * @param address
     */
    public abstract void fireDeviceDisconnect(WifiIOStream iostream, String username, String address);
}
