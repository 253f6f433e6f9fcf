/*
 * Carries one socket's text traffic as newline-terminated lines: write sends a line, and run, on
 * its own thread, reads lines and hands each to the connector as a received message. Two control
 * lines end the loop quietly: "CLOSE_CLIENT", which only a server expects, and its reply
 * "RESPONSE_CLOSE_CLIENT". A closed stream or an error instead reports a disconnect to the owning
 * actor. Whatever ends the loop, realClose then closes the streams and socket and drops the actor
 * and device references.
 */
package com.alritra.framework.connect.wifi;

import android.util.Log;

import com.alritra.framework.connect.Device;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * 无线局域网连接的收发线程
 */
public final class WifiIOStream implements Runnable {

    PrintWriter dos;
    BufferedReader dis;
    public Device device;
    WifiActor actor;
    boolean running;

    Socket socket;

    public WifiIOStream(WifiActor actor, Socket socket, Device device) throws IOException {
        this.socket = socket;
        this.actor = actor;
        this.device = device;
        running = true;
        InputStream is = socket.getInputStream();
        // Decodes with the platform default charset.
        dis = new BufferedReader(new InputStreamReader(is));
        OutputStream os = socket.getOutputStream();
        // Autoflush is on, so each println is sent at once.
        dos = new PrintWriter(os, true);
    }

    public final void close() throws IOException {
        Log.d("wifiIOStream", "close stream name:" + device.name + ";this.dos= " + dos);

        // Only stops the loop at its next check; a readLine already blocked keeps waiting until a
        // line arrives or the socket closes.
        running = false;
    }

    public final void run() {

        try {

            String message = null;
            while (running) {

                Log.d("wifi", "iostream receive one msg...");
                message = dis.readLine();
                // Null means the peer closed the stream.
                if (message == null) {
                    onDisconnect();
                    break;
                }

                if (message.equals("CLOSE_CLIENT")) {
                    Log.e("WifiIOStream", "quit server io socket");
                    // The reply is written before removeAClient closes the socket, so the client
                    // still receives it; removeAClient also fires the disconnect, so this path
                    // does not call onDisconnect.
                    write("RESPONSE_CLOSE_CLIENT");
                    ((WifiServer) actor).removeAClient(device.getAddress());
                    break;
                } else if (message.equals("RESPONSE_CLOSE_CLIENT")) {
                    Log.i("WifiIOStream", "quit client socket");
                    // The client's own close already fired its disconnect, so the loop just ends.
                    break;
                } else {
                    actor.connector.fireMessageReceived(device.name, device.getAddress(), message);
                }
            }

        } catch (Throwable e) {
            Log.d("wifi", "WifiIOStream exception...");
            e.printStackTrace();
            // An exception or a closed stream fires the disconnect callback; the close handshake
            // does not.
            onDisconnect();
        }

        // Runs after a normal exit or a caught exception, so the socket and streams are closed by
        // this thread.
        realClose();
    }

    /**
     * 真正完成关闭操作
     */
    private void realClose() {

        if (dos != null) {
            Log.d("WifiIOStream", "close stream out");
            dos.flush();
            dos.close();
            dos = null;
        }
        try {
            if (dis != null) {
                Log.d("WifiIOStream", "close stream in");
                dis.close();
                dis = null;
            }
            if (socket != null) {
                Log.e("WifiIOStream", "try to close socket");
                if (socket.isClosed() == false) {
                    Log.e("WifiIOStream", "socket need to close!");
                    socket.close();
                }
                socket = null;

            }

        } catch (IOException e) {
            Log.d("WifiIOStream", "InStream close exception");
            e.printStackTrace();
        }

        // After this, write does nothing because dos is null, and onDisconnect does nothing
        // because actor is null.
        actor = null;
        device = null;
    }

    /**
     * PrintWriter reports errors through a flag rather than by throwing, so a write to a broken
     * socket fails silently despite the throws clause.
     */
    public final void write(String text) throws IOException {
        Log.d("bt", "WifiIOStream write msg:" + text + ", dos=" + dos);
        if (dos != null) {
            dos.println(text);
        }
    }

    private void onDisconnect() {
        Log.d("bt", "onDisconnect connector: name=" + "");
        if (actor != null) {
            actor.fireDeviceDisconnect(this, device.name, device.getAddress());
        }
    }

}
