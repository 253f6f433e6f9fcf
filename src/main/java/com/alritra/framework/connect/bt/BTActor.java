/*
 * Common base for the Bluetooth server and client roles; manager links each role back to its
 * BTConnector so streams can report events through it.
 */
package com.alritra.framework.connect.bt;

import java.io.IOException;
import java.util.UUID;

public abstract class BTActor {
	UUID uuid;
	
	public BTConnector manager;
	
	public abstract void start();
	
	public abstract void send(String msg);
	
	public abstract void send(String msg, String addr);
	
	public abstract void close() throws IOException;
	
	public abstract void fireDeviceDisconnect(BTIOStream btio, String name, String addr);
}
