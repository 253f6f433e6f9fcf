/*
 * Client role of the Bluetooth connection. It resolves a server address and waits for pairing when
 * the device is not yet bonded. It then opens an insecure RFCOMM socket to the shared service UUID
 * and hands it to a BTIOStream reader thread. Connect success or failure and later disconnects are
 * reported through the owning BTConnector. The constructor strips the game prefix from the local
 * adapter name, undoing the rename that BTServer applies.
 */
package com.alritra.framework.connect.bt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

public final class BTClient extends BTActor implements Runnable {
	final UUID uuid;
	
	BluetoothSocket socket;
	
	BTIOStream ts;

	boolean isSearching;
	boolean isConnecting; // is connecting to server
	String serverAddr; // server'address who is connecting now...
	
	
	public BTClient(UUID uuid, BTConnector btManager) {
        Log.d("bt", "create BTClient");
		this.uuid = uuid;
		manager = btManager;
		isConnecting = false;
		serverAddr = null;

		// Example: the adapter name TY_Phone becomes Phone; a name without the prefix is left
		// unchanged.
		String gamePrefix = BTConnector.gameDevicePrefix;
        String deviceName = BTConnector.adapter.getName();
        if (deviceName != null && deviceName.startsWith(gamePrefix)) {
            deviceName = deviceName.substring(gamePrefix.length());
            BTConnector.adapter.setName(deviceName);
        }
	}

	protected final void connectToServer(String addr) {
		BluetoothDevice device = BTConnector.adapter.getRemoteDevice(addr);
		if (device != null) {
			// An unbonded device is connected only after the bond state broadcast reports
			// BOND_BONDED. The receiver unregisters itself when bonding finishes or is cancelled.
			if (device.getBondState() == BluetoothDevice.BOND_NONE) {
				// not bond
				final String targetAddr = device.getAddress();
				BroadcastReceiver bindReceiver = new BroadcastReceiver() {
					public void onReceive(Context context, Intent intent) {
						String action = intent.getAction();
						// binding
						if (BluetoothDevice.ACTION_BOND_STATE_CHANGED
								.equals(action)) {
							final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
							if (device == null || !targetAddr.equals(device.getAddress())) {
								return;
							}
							switch (device.getBondState()) {
							case BluetoothDevice.BOND_BONDING:
								// bonding
								Log.d("bt", "binding device......");
								break;
							case BluetoothDevice.BOND_BONDED:
								// binded
								Log.d("bt", "binding finish");
								BTConnector.context.unregisterReceiver(this);
								new Thread(new Runnable() {
									public void run() {
										connectingServer(device);
									}
								}).start();
								break;
							case BluetoothDevice.BOND_NONE:
								// not binded
								Log.d("bt", "binding canceled");
                                BTConnector.context.unregisterReceiver(this);
								break;
							}
						}
					}
				};
				IntentFilter filter = new IntentFilter(
						BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                BTConnector.context.registerReceiver(bindReceiver, filter);
			} else {
				connectingServer(device);
			}

		}
	}

	private final void connectingServer(BluetoothDevice device) {
		Log.d("bt", "...connecting to server...");
		try {
			// Discovery is cancelled before connecting. socket.connect() blocks the calling thread
			// until the connection is made or fails.
			manager.cancelDiscovery();
			serverAddr = device.getAddress();
			// Insecure
			socket = device.createInsecureRfcommSocketToServiceRecord(uuid);
			socket.connect();
			
			// The reader thread starts before the success event, so messages can arrive from the
			// moment the listener learns of the connection.
			ts = new BTIOStream(this, socket, device);
			
			new Thread(ts).start();
			
			manager.fireDeviceConnect(getServerDeviceName( device ), device.getAddress(), true);
		} catch (Throwable e) {
			e.printStackTrace();
			// Any failure, whether in connecting or in setting up the stream, is reported as a
			// connect event with false.
			manager.fireDeviceConnect(getServerDeviceName( device ), device.getAddress(), false);
		}
		isConnecting = false;
	}

    public String getServerDeviceName(BluetoothDevice device) {
        String deviceName = device.getName();
        if (deviceName != null && deviceName.startsWith(BTConnector.gameDevicePrefix)) {
            deviceName = deviceName.substring(BTConnector.gameDevicePrefix.length());
        }
        return deviceName;
    }

    @Override
	public final void close() throws IOException {
		// The stream is closed before the socket it reads from.
		if(ts != null){
			ts.close();
			ts = null;
		}
		
		if(socket != null){
			socket.close();
			socket = null;
		}
		
		isConnecting = false;
		manager.cancelDiscovery();
	}
	
	/**
	 * Runs only through start(). It closes any prior connection and then asks the service to
	 * enable Bluetooth.
	 */
	public final void run() {
		Log.i("bt", "client starting...");
		try {
			close();
			manager.service.enableBluetooth();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void send(String msg) {
		Log.d("bt", "client send msg:" + msg + ", ts=" + ts);
		if(ts != null){
			try{
			    ts.write(msg);
			}catch(Exception e){
			    e.printStackTrace();
			}
		}
	}

	@Override
	public final void send(String msg, String addr) {
		this.send(msg);
	}
	
	@Override
	public final void start() {
		new Thread(this).start();
	}

	@Override
	public final void fireDeviceDisconnect(BTIOStream btio, String name, String addr) {
		Log.i("bt", "fireDeviceDisconnect...");
        manager.fireDeviceDisconnect(name, addr);
	}
}
