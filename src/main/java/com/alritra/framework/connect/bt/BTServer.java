/*
 * Server role. It renames the adapter with the game prefix, asks for discoverability, opens an
 * insecure RFCOMM listening socket on the shared UUID and accepts clients in a loop on its own
 * thread. Each accepted socket becomes a BTIOStream with its own reader thread, kept in
 * clientStreams so send can write to one client or to all. Disconnecting streams remove themselves
 * through fireDeviceDisconnect. close restores the adapter name and closes the listening socket
 * and every stream.
 */
package com.alritra.framework.connect.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

public final class BTServer extends BTActor implements Runnable {
    ArrayList<BTIOStream> clientStreams;
    final UUID uuid;
    BluetoothServerSocket socket;
    boolean running;
    boolean listening;

    /**
     * Local name without the prefix; close() writes it back to the adapter.
     */
    public String deviceName;

    public BTServer(UUID uuid, BTConnector btManager) {
        Log.d("bt", "create BTServer");
        this.uuid = uuid;
        manager = btManager;
        running = true;
        clientStreams = new ArrayList<BTIOStream>();
        deviceName = BTConnector.adapter.getName();

        Log.d("bt", "device name = " + deviceName);
        // Example: Phone is renamed TY_Phone and deviceName stays Phone. If the name is already
        // TY_Phone, deviceName becomes Phone and the adapter keeps its name.
        if (!deviceName.startsWith(BTConnector.gameDevicePrefix)) {
            BTConnector.adapter.setName(BTConnector.gameDevicePrefix + deviceName);
            Log.d("bt", "device new name = " + BTConnector.adapter.getName());
        } else {
            deviceName = deviceName.substring(BTConnector.gameDevicePrefix.length());
        }
    }

    public final void setDiscoverable() {
        Log.d("bt", "btserver.setDiscoverable");
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        // The discoverable duration comes from BTConnector.SERVER_SHOWTIME.
        intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, BTConnector.SERVER_SHOWTIME);
        BTConnector.context.startActivity(intent);
    }

    public final void start() {
        Log.d("bt", "server start...");
        new Thread(this).start();
    }

    public final void close() throws IOException {
        Log.d("bt", "server close...");
        running = false;
        BTConnector.adapter.setName(deviceName);

        if (socket != null) {
            socket.close();
            socket = null;
        }

        if (clientStreams != null) {
            // Streams are closed under the list lock, so send and fireDeviceDisconnect wait until
            // the list is cleared. The closed streams report no disconnect because close nulls
            // their actor.
            synchronized (clientStreams) {
                for (BTIOStream stream : clientStreams) {
                    stream.close();
                }
                clientStreams.clear();
            }
            Log.d("bt", "server close finish");
        }
    }

    public final void fireDeviceDisconnect(BTIOStream btio, String name, String addr) {
        manager.fireDeviceDisconnect(name, addr);
        if (clientStreams != null) {
            synchronized (clientStreams) {
                clientStreams.remove(btio);
            }
        }
    }

    public final void run() {
        Log.d("bt", "server running...");
        // Discoverability is requested before the socket opens. A failure to open reports error
        // code 1 and ends the thread.
        setDiscoverable();
        try {
            socket = BTConnector.adapter.listenUsingInsecureRfcommWithServiceRecord("btspp", uuid);
            clientStreams.clear();
            running = true;
            Log.i("bt", "End Server");
        } catch (Throwable e) {
            e.printStackTrace();
            manager.fireErrorMessage(1, "蓝牙服务初始化错误");
            return;
        }
        try {
            listening = true;
            // accept blocks, so stopListening only takes effect after the next client arrives.
            // close() ends the loop because closing the server socket makes accept throw
            // IOException.
            while (listening) {
                Log.d("bt", "listening...");
                BluetoothSocket clientSocket = socket.accept();
                Log.d("bt", "socket.accepted...");
                BluetoothDevice device = clientSocket.getRemoteDevice();
                BTIOStream tio = new BTIOStream(this, clientSocket, device);
                synchronized (clientStreams) {
                    clientStreams.add(tio);
                }
                // The raw remote name is reported here, still carrying any prefix. The reader
                // thread starts after the connect event.
                manager.fireDeviceConnect(device.getName(), device.getAddress(), true);
                new Thread(tio).start();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            Log.e("bt", "BTServer error...");
        }
    }

    public void stopListening() {
        listening = false;
    }

    public final void send(String msg) {
        this.send(msg, null);
    }

    public final void send(String msg, String addr) {
        Log.d("bt", "BTServer.send.clientStreams.size=" + this.clientStreams.size());

        if (this.clientStreams != null) {
            Log.d("bt", "BTServer.send.msg=" + msg + ", addr=" + addr);
            synchronized (this.clientStreams) {
                for (int i = 0; i < this.clientStreams.size(); i++) {
                    BTIOStream ts = this.clientStreams.get(i);
                    String streamAddr = ts.device.getAddress();
                    try {
                        Log.d("bt", "BTServer.send.streamAddr=" + streamAddr);
                        // A non-empty addr writes only to the first stream with that address and
                        // then stops; a null or empty addr broadcasts to all. A failed write is
                        // logged and the loop goes on to the next stream.
                        if (addr != null && !addr.equals("")) {
                            if (streamAddr.equals(addr)) {
                                ts.write(msg);
                                break;
                            }
                            Log.d("bt", "BTServer.send.not send!");
                        } else {
                            ts.write(msg);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
