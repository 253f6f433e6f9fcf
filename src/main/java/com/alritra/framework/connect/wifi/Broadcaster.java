/*
 * Finds peers on the local Wi-Fi by multicast. The Announcer thread sends a datagram of the form
 * SESSION_ID||name||address once a second. The Searcher thread reads datagrams on the same group
 * and port, turning the first valid one into a Device for the DeviceList and a fireDeviceFound
 * callback. Each thread owns its MulticastSocket and loops while its mAnnounce or mSearch flag is
 * set; the stop methods clear the flag and close the socket, which also breaks a blocked send or
 * receive. Both threads share the connector's multicast lock, acquired when either starts and
 * released only when neither thread object remains.
 */
package com.alritra.framework.connect.wifi;

import android.text.format.Formatter;
import android.util.Log;

import com.alritra.framework.connect.Device;
import com.alritra.framework.connect.DeviceList;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;

/**
 * Multicast discovery over Wi-Fi: Announcer announces this host, Searcher waits for one
 * announcement from a host.
 */
public class Broadcaster {

    /**
     * Each is non-null from its start until its stop method nulls it; the lock is released only
     * once both are null.
     */
    private Announcer mAnnouncer = null;
    private Searcher mSearcher = null;

    /**
     * Loop flags read by the worker threads; clearing one lets its loop end at the next check.
     */
    private boolean mAnnounce = false;
    private boolean mSearch = false;

    /**
     * Name and dotted address sent in each announcement; myName is re-read from the connector at
     * every start.
     */
    private String myName = "";
    private String myAddr = "";

    private WifiConnector connector;
    private DeviceList deviceList;

    public Broadcaster(WifiConnector connector, DeviceList deviceList, int ip) {

        this.connector = connector;
        this.deviceList = deviceList;
        this.myAddr = Formatter.formatIpAddress(ip);

    }

    /**
     * Android drops incoming Wi-Fi multicast unless a multicast lock is held. Acquiring only when
     * it is not held keeps a single acquisition however many times a start method runs, so the one
     * release in releaseLock drops it.
     */
    private void checkLock() {
        // Just make sure we hold lock for the entire session
        if (!connector.multicastLock.isHeld()) {

            connector.multicastLock.acquire();
            Log.d("wifi", "multicastLock acquired");
        }
    }

    private void releaseLock() {
        if (connector.multicastLock.isHeld()) {

            connector.multicastLock.release();
            Log.d("wifi", "multicastLock released");
        }
    }

    protected void startSearch() {
        Log.d("wifi", "Attempting to start search...");

        // A running searcher is always replaced: its socket is closed, which ends its blocked
        // receive with an exception, and a fresh thread starts below.
        if (mSearcher != null) {
            mSearcher.close();
            mSearcher = null;
        }

        // Acquire lock to allow for multicast
        checkLock();

        mSearch = true;
        myName = connector.getUserName();

        if (mSearcher == null) {
            mSearcher = new Searcher();
            new Thread(mSearcher).start();
            Log.d("wifi", "Starting broadcast searcher thread...");
        }
    }

    protected void startAnnounce() {
        Log.d("wifi", "Attempting to start announce...");
        // Unlike startSearch, a second call while announcing does nothing.
        if (!mAnnounce) {
            // Acquire lock to allow for multicast
            checkLock();
            myName = connector.getUserName();
            mAnnounce = true;
            if (mAnnouncer == null) {

                mAnnouncer = new Announcer();
                new Thread(mAnnouncer).start();

                Log.d("wifi", "Starting broadcast announcer thread...");
            }
        }
    }

    protected void stopSearch() {
        // The flag is cleared before closing, so the loop does not go round again even if receive
        // returns normally.
        mSearch = false;
        // Stop seaching
        if (mSearcher != null) {
            // Closing while the searcher waits makes receive throw; run prints the trace and its
            // thread ends.
            mSearcher.close();
            mSearcher = null;
            // Release lock after multicast, unless the announcer still needs it
            if (mAnnouncer == null) {
                releaseLock();
            }
        }
    }

    protected void stopAnnounce() {
        mAnnounce = false;
        // Stop broadcaster
        if (mAnnouncer != null) {
            mAnnouncer.close();
            mAnnouncer = null;
            // Release lock after multicast, unless the searcher still needs it
            if (mSearcher == null) {
                releaseLock();
            }
        }
    }

    public void close() {
        // Stopping the announcer first keeps the lock until stopSearch runs: with both threads
        // present, stopAnnounce sees a searcher and skips the release, then stopSearch sees no
        // announcer and releases it.
        stopAnnounce();
        stopSearch();
    }

    /**
     * Implements the broadcaster thread
     */
    private class Announcer implements Runnable {

        /**
         * Created on the worker thread inside run, so a close that arrives before run gets this
         * far finds null and closes nothing.
         */
        MulticastSocket multicastSocket;
        InetAddress group;

        public void run() {
            try {
                group = InetAddress.getByName(WifiConnector.BROADCAST_IP);

                multicastSocket = new MulticastSocket(WifiConnector.BROADCAST_PORT);
                if (WifiConnector.BROADCAST_INTERFACE != null) {
                    multicastSocket.setNetworkInterface(NetworkInterface.getByName(WifiConnector.BROADCAST_INTERFACE));
                }
                // A time-to-live of 1 keeps announcements on the local network segment.
                multicastSocket.setTimeToLive(1);
                multicastSocket.joinGroup(group);

                // Fields are joined by "||"; a name that itself contains "||" gives the Searcher
                // more than three parts, so that announcement is ignored.
                String msg = WifiConnector.SESSION_ID + "||" + myName + "||" + myAddr;
                Log.d("wifi", "ready announce broadcast IP=" + WifiConnector.BROADCAST_IP);
                // Encoded once with the platform default charset; the Searcher decodes with the
                // same default.
                byte[] data = msg.getBytes();
                Log.d("wifi", "this.mAnnounce=" + mAnnounce);
                // while the announcer is "active", broadcast the session out at
                // timed intervals
                while (mAnnounce) {
                    Log.d("wifi", "broadcasting: " + msg);
                    DatagramPacket dataPacket = new DatagramPacket(data, data.length, group, WifiConnector.BROADCAST_PORT);

                    multicastSocket.send(dataPacket);

                    // Repeats once per second until mAnnounce is cleared or the socket is closed,
                    // which throws out of send.
                    Thread.sleep(1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void close() {
            if (multicastSocket != null) {
                try {
                    multicastSocket.leaveGroup(group);
                    multicastSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Implements the broadcast search thread
     */
    private class Searcher implements Runnable {

        MulticastSocket multicastSocket;
        InetAddress group;

        public void run() {
            try {
                group = InetAddress.getByName(WifiConnector.BROADCAST_IP);

                multicastSocket = new MulticastSocket(WifiConnector.BROADCAST_PORT);
                if (WifiConnector.BROADCAST_INTERFACE != null) {
                    multicastSocket.setNetworkInterface(NetworkInterface.getByName(WifiConnector.BROADCAST_INTERFACE));
                }
                multicastSocket.joinGroup(group);

                String msg = "";

                // Datagrams longer than 1024 bytes are cut to the buffer size, which can shorten
                // the address or drop fields.
                byte[] data = new byte[1024];

                Log.d("wifi", "start receive from IP: " + WifiConnector.BROADCAST_IP);

                // While we are searching, listen for broadcasts from hosts
                while (mSearch) {
                    // A fresh packet each pass resets the length to the full buffer, and getLength
                    // then gives the received size, so bytes left over from a longer earlier
                    // datagram are not read.
                    DatagramPacket dpacket = new DatagramPacket(data, data.length);
                    multicastSocket.receive(dpacket);
                    msg = new String(data, 0, dpacket.getLength());

                    Log.d("wifi", "on received broadcast msg:" + msg);
                    // Check for correct broadcast
                    if (msg.startsWith(WifiConnector.SESSION_ID)) {

                        // Get session information out of the broadcast
                        String[] mes = msg.split("\\|\\|");

                        if (mes.length == 3) {

                            Device device = new Device();

                            device.name = mes[1];
                            device.address = mes[2];

                            Log.d("wifi", "on received broadcast name:" + device.name + ";addr:" + device.address);

                            // The device is in the list before listeners are told. After the break
                            // below the thread ends, but mSearcher stays set, and its socket and
                            // the lock stay held until stopSearch or close.
                            deviceList.addDevice(device);
                            // Notify the connector of the new session
                            connector.fireDeviceFound(device.name, device.address);

                            // Stop after the first matching device
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Closing from the calling thread wakes a receive blocked in run with an exception, which
         * run catches; this is how stopSearch interrupts the wait.
         */
        public void close() {
            if (multicastSocket != null) {
                try {
                    multicastSocket.leaveGroup(group);
                    multicastSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
