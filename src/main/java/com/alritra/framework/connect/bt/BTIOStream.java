/*
 * Wraps one connected Bluetooth socket. run() reads on its own thread and reports each read as a
 * message through the owning actor's manager, while write() sends from the caller's thread. When
 * reading ends, it reports a disconnect through the actor, which lets BTServer drop the stream
 * from its client list.
 */
package com.alritra.framework.connect.bt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class BTIOStream implements Runnable {

    InputStream dis;

    OutputStream dos;
    BTActor actor;
    BluetoothDevice device;

    boolean running;

    public BTIOStream(BTActor actor, BluetoothSocket socket, BluetoothDevice device) throws IOException {
        this.actor = actor;
        this.device = device;
        running = true;
        dis = socket.getInputStream();
        dos = socket.getOutputStream();
    }

    public final void close() throws IOException{
        // running makes close idempotent. Nulling actor means a stream closed here reports no
        // disconnect afterwards.
        if(running){
            if(dis != null){
                dis.close();
                dis = null;
            }
            if(dos != null){
                dos.close();
                dos = null;
            }
            running = false;
            actor = null;
            device = null;
        }
    }

    public final void run() {
        try {
            byte[] buf = new byte[1024];
            int bytes = 0;
            while(running && !BTConnector.notifyClose){
                // Each read becomes one message of up to 1024 bytes, decoded with the platform
                // default charset. Message boundaries therefore follow read boundaries rather than
                // the sender's writes.
                bytes = dis.read(buf);
                Log.d("bt", "iostream receive one msg...");
                String s = new String(buf, 0, bytes);
                actor.manager.fireMessageReceived(BTConnector.getDeviceName(device), device.getAddress(), s);
            }
            Log.d("bt", "notifyClose=true");
            // A normal exit, through close or notifyClose, reports the disconnect and then closes
            // the streams. An exception reports the disconnect without closing.
            onDisconnect();
            close();
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d("bt", "BTIOStream exception...");
            onDisconnect();
        }
    }

    public final void write(String msg) throws IOException{
        Log.d("bt", "BTIOStream write msg:" + msg + ", dos=" + dos);
        if(dos != null){
            // Encodes with the platform default charset. After close, dos is null and the write is
            // skipped.
            dos.write(msg.getBytes());
        }
    }

    private void onDisconnect(){
        if(actor!=null){
            Log.d("bt", "onDisconnect connector: name=" + device.getName());
            actor.fireDeviceDisconnect(this, BTConnector.getDeviceName(device), device.getAddress());
        }
    }
}
