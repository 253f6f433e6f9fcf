/*
 * Accepts any number of TCP clients on SOCKET_PORT and keeps one WifiIOStream per client in
 * clientList, each read on its own thread. start first makes the broadcaster announce, then runs
 * the accept loop on acceptThread until close shuts the listening socket. Adding, sending,
 * removing and closing all synchronize on the list, since reader threads remove clients while the
 * caller's thread sends. Disconnects reach the connector through fireDeviceDisconnect when a
 * stream loses its peer, or through removeAClient when a client asks to leave.
 */
package com.alritra.framework.connect.wifi;

import android.util.Log;

import com.alritra.framework.connect.Connector;
import com.alritra.framework.connect.Device;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

public class WifiServer extends WifiActor implements Runnable {

    public static final String TAG = "WifiServer";
    /**
     * Guarded by its own monitor; reader threads change it concurrently.
     */
    protected ArrayList<WifiIOStream> clientList;
    protected ServerSocket serverSocket = null;
    Thread acceptThread;
    protected boolean running;

    public WifiServer(Connector connector) {
        this.connector = connector;

        clientList = new ArrayList<WifiIOStream>();
    }

    public void start() {
        beforeServerStart();

        // 创建服务器端的线程
        acceptThread = new Thread(this);

        acceptThread.start();
    }

    public final void run() {
        Log.d(TAG, "server running...");

        try {
            // 监听前的准备
            beforeServerListen();
            // 开始监听连接
            startServerListen();

        } catch (Exception e) {
            // The accept loop ends only by an exception, normally the SocketException raised when
            // close shuts serverSocket; it is printed and the thread ends.
            e.printStackTrace();
        }
    }

    protected void beforeServerStart() {

        if (connector != null) {
            ((WifiConnector) connector).broadcaster.startAnnounce();
        }
    }

    protected void beforeServerListen() {
    }

    private void startServerListen() throws IOException {

        serverSocket = new ServerSocket(WifiConnector.SOCKET_PORT);

        if (serverSocket == null) {

            Log.d("WifiServer", "Error: Unable to create ServerSocket...");
            return;
        }
        // A timeout of 0 makes accept wait without limit.
        serverSocket.setSoTimeout(0);
        serverSocket.setReuseAddress(true);

        // Socket通信的主要监听操作，循环接入多个Client
        while (true) {
            Socket socket = serverSocket.accept();
            String addr = socket.getInetAddress().getHostAddress();
            // getHostName may do a reverse DNS lookup, which blocks this loop until it answers;
            // with no name found it returns the address text.
            String hostName = socket.getInetAddress().getHostName();

            Device device = new Device();
            device.setName(hostName);
            device.setAddress(addr);

            // The stream constructor opens the socket's streams; an IOException here ends the
            // whole accept loop, not just this client.
            WifiIOStream ioStream = new WifiIOStream(this, socket, device);

            // Added under the clientList lock, which send and remove also take.
            synchronized (clientList) {
                clientList.add(ioStream);
            }

            // The connect event fires before the reader thread starts, so no message from this
            // client reaches the connector ahead of it.
            connector.fireDeviceConnect(device.getName(), device.getAddress(), true);

            new Thread(ioStream).start();

        }

    }

    /**
     * 利用Socket对象发送消息。
     */
    @Override
    public final void send(String msg) {

        Log.d("WifiServer", "WifiServer.send.msg=" + msg);
        send(msg, null);
    }

    @Override
    public final void send(String msg, String clientAddr) {

        Log.d("WifiServer", "WifiServer.send.clientList.size=" + clientList.size());
        if (clientList != null) {

            Log.d("WifiServer", "WifiServer.send.msg=" + msg + ", addr=" + clientAddr);

            synchronized (clientList) {

                for (int i = 0; i < clientList.size(); i++) {
                    WifiIOStream iostream = clientList.get(i);

                    String addr = iostream.device.getAddress();
                    try {
                        Log.d("WifiServer", "WifiServer.send.streamAddr=" + addr);
                        if (clientAddr == null || clientAddr.equals("")) {
                            iostream.write(msg);
                        } else {
                            if (addr.equals(clientAddr)) {
                                iostream.write(msg);
                                break;
                            } else {
                                Log.d("WifiServer", "WifiServer.send.not send!");
                            }
                        }
                    } catch (IOException e) {
                        // A failure on one client is printed and the loop goes on to the rest.
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    @Override
    public void close() throws IOException {
        if (clientList != null) {
            // Each stream's socket is closed so its reader stops now; the list is cleared under
            // the lock.
            synchronized (clientList) {
                // A reader woken this way calls fireDeviceDisconnect, which waits for this lock
                // and then finds its stream already gone from the cleared list.
                for (WifiIOStream iostream : clientList) {
                    iostream.close();
                    try {
                        iostream.socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                clientList.clear();
            }
        }
        // Closing the listening socket ends the accept loop and frees the port for the next server.
        if (serverSocket != null) {
            serverSocket.close();
        }
    }

    @Override
    public void fireDeviceDisconnect(WifiIOStream iostream, String username, String address) {
        // The connector is told first, outside the lock. Removing a stream that is no longer in
        // the list, for example after close cleared it, changes nothing.
        connector.fireDeviceDisconnect(username, address);

        if (clientList != null) {
            synchronized (clientList) {
                clientList.remove(iostream);
                try {
                    iostream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Called from a reader thread after its client sends "CLOSE_CLIENT". Only the first stream
     * with the given address is removed, and the break also stops the index loop over a list that
     * has just shrunk. The reader has already left its loop, and its realClose closes the socket
     * only if it is still open.
     */
    public void removeAClient(String addr) {
        synchronized (clientList) {
            for (int i = 0; i < clientList.size(); i++) {
                WifiIOStream iostream = clientList.get(i);
                String streamAddr = iostream.device.getAddress();
                try {
                    if (streamAddr.equals(addr)) {
                        Log.d("WifiServer", "WifiServer remove client, Addr = " + addr);
                        clientList.remove(iostream);
                        iostream.socket.close();
                        connector.fireDeviceDisconnect(iostream.device.name, iostream.device.address);
                        break;
                    } else {
                        Log.d("WifiServer", "not the right client!");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
