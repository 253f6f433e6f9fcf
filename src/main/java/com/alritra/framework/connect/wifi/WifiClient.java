/*
 * Connects to one server, looked up by address in the connector's device list, and exchanges text
 * lines with it through a single WifiIOStream. connectToServer resolves the device and starts run
 * on a new thread. run opens the socket, reports the connect result and starts the stream's reader
 * thread. close sends "CLOSE_CLIENT" so the server drops this client, reports the disconnect and
 * stops the stream.
 */
package com.alritra.framework.connect.wifi;

import android.util.Log;

import com.alritra.framework.connect.Connector;
import com.alritra.framework.connect.Device;

import java.io.IOException;
import java.net.Socket;

public class WifiClient extends WifiActor implements Runnable {

    public static final String TAG = "WifiClient";
    protected Socket socket = null;
    protected Device serverDevice = null;
    protected boolean isConnecting;

    public WifiClient(Connector connector) {
        this.connector = connector;
    }

    @Override
    public void start() {
        new Thread(this).start();
    }

    /**
     * 利用Socket对象发送消息,Client to server
     */
    @Override
    public final void send(String msg) {
        Log.d("bt", "client send msg:" + msg + ", ts=" + ts);
        // Before the connection exists, or after close, ts is null and messages are dropped
        // without notice.
        if (ts != null) {
            try {
                ts.write(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void send(String msg, String clientAddrr) {
        // A client has a single peer, so the address is ignored.
        send(msg);
    }

    public void close() throws IOException {
        // Sent before ts is checked; with no stream it goes nowhere.
        send("CLOSE_CLIENT");
        if (ts != null) {
            connector.fireDeviceDisconnect(ts.device.name, ts.device.getAddress());
            // ts.close only clears the stream's running flag; the socket is closed by the stream's
            // own thread once its read loop ends.
            ts.close();
            ts = null;
        }
        isConnecting = false;
    }

    @Override
    public void fireDeviceDisconnect(WifiIOStream iostream, String username, String address) {
        boolean hadStream = ts != null;
        try {
            close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // close() has already fired a disconnect event if a stream existed, so it is only fired
        // here when there was no stream.
        if (!hadStream) {
            connector.fireDeviceDisconnect(username, address);
        }
    }

    public void run() {

        try {

            // When the address was not in the list, serverDevice is null and this line throws,
            // which is reported as a failed connect with null name and address.
            socket = new Socket(serverDevice.getAddress(), WifiConnector.SOCKET_PORT);
            socket.setReuseAddress(true);

            // Success is reported as soon as the socket connects, before ts is assigned, so a send
            // made from this callback is dropped.
            connector.fireDeviceConnect(serverDevice.name, serverDevice.address, true);

            // 在Client中创建WifiIOStream
            ts = new WifiIOStream(this, socket, serverDevice);
            new Thread(ts).start();

        } catch (Exception e) {
            e.printStackTrace();
            connector.fireDeviceConnect(serverDevice != null ? serverDevice.name : null,
                    serverDevice != null ? serverDevice.address : null, false);
        }

    }

    protected void setServerDevice(String address) {
        // The lookup happens at connect time; a null result is handled as a failed connect in run.
        serverDevice = connector.deviceList.findDeviceForConnect(address);
    }

    public void connectToServer(String address) {
        setServerDevice(address);
        start();
    }

}
