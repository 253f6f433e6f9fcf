package com.alritra.framework.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.alritra.framework.connect.bt.BTService;
import com.alritra.framework.connect.wifi.WifiConnector;
import com.alritra.host.Host;
import com.alritra.host.ShadowFrameworkHelper;
import com.alritra.main.FrameworkHelper;
import com.alritra.main.GameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private final List<String> calls = ShadowFrameworkHelper.calls;

    /** What ended a worker thread (on a phone: the app). */
    private final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        ShadowFrameworkHelper.reset();
        // Discovery stays on this machine: announcements go out and are joined on loopback only.
        WifiConnector.BROADCAST_INTERFACE = "lo";
    }

    @After
    public void tearDown() {
        Host.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals("worker threads that crashed", "[]", crashes.toString());
    }

    /** Waits (idling the GL thread) for a native call that has part in it and returns it. */
    private String await(String part) {
        return await(part, 1);
    }

    /** Waits until count native calls have part in them; returns the last. */
    private String await(String part, int count) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            int n = 0;
            synchronized (calls) {
                for (String c : calls) {
                    if (c.contains(part) && ++n == count) {
                        return c;
                    }
                }
            }
            Host.settle(100);
        }
        fail("no " + part + " in " + calls);
        return null;
    }

    /** The Wi-Fi radio reports this machine's loopback address as the device's address. */
    private static void wifiAddress(Context ctx, String ip) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(ip));
        shadowOf((WifiManager) ctx.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @Test
    public void wifiHostIsFoundJoinedTalkedToAndLeft() throws Exception {
        GameActivity game = Host.start(null).get();
        wifiAddress(game, "127.0.0.1");
        FrameworkHelper.connectorInit("wifi");
        FrameworkHelper.connectorStartServer(1);
        await("nativeConnectorDeviceOpened(1)");

        // The other phone runs the same code: it finds the announcement and joins over TCP.
        ConnectorManager peer = new ConnectorManager(game);
        peer.init("wifi", null);
        peer.startSearch();
        assertEquals("nativeConnectorServerFound(robolectric, 127.0.0.1)", await("nativeConnectorServerFound"));
        peer.connectServer("127.0.0.1");
        String joined = await(", 127.0.0.1, true, 1)");
        String guest = joined.substring(joined.indexOf('(') + 1, joined.indexOf(','));
        await("nativeConnectorDeviceConnect(robolectric, 127.0.0.1, true, 0)");

        FrameworkHelper.connectorSendMsg("deal 17", "");
        await("nativeConnectorMessageReceived(robolectric, 127.0.0.1, deal 17, 0)");
        peer.send("bid 3", "");
        assertTrue(await(", 127.0.0.1, bid 3, 1)").startsWith("nativeConnectorMessageReceived("));

        // The guest phone drops off the network: the host hears of it and plays on alone.
        ((Socket) field(field(peer.connector, "actor"), "socket")).close();
        await("nativeConnectorDeviceDisconnect(robolectric, 127.0.0.1)");
        await("nativeConnectorDeviceDisconnect(" + guest + ", 127.0.0.1)");
        FrameworkHelper.connectorSendMsg("next", "");
        FrameworkHelper.connectorClose();
        peer.close();

        // A phone that searches and leaves before any host answers stops listening.
        ConnectorManager searcher = new ConnectorManager(game);
        searcher.init("wifi", null);
        searcher.startSearch();
        searcher.close();
        assertFalse(((WifiConnector) searcher.connector).multicastLock.isHeld());
    }

    @Test
    public void reportsUnknownModelMissingAdapterAndRefusedJoin() throws Exception {
        GameActivity game = Host.start(null).get();
        FrameworkHelper.connectorInit("infrared");
        assertEquals("nativeConnectorError(-1, unknown model: infrared)", await("nativeConnectorError"));

        // A phone without Bluetooth (a fresh process: the support check is cached per process).
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        Field checked = BTService.class.getDeclaredField("hasJudgmentBT");
        checked.setAccessible(true);
        checked.set(null, false);
        FrameworkHelper.connectorInit("bluetooth");
        assertEquals("nativeConnectorError(1, 不支持蓝牙)", await("nativeConnectorError(1"));
        checked.set(null, false);

        // A host that is found and then gone refuses the join; the code reports it as a failed connect.
        wifiAddress(game, "127.0.0.1");
        ConnectorManager peer = new ConnectorManager(game);
        peer.init("wifi", null);
        peer.startServer();
        FrameworkHelper.connectorInit("wifi");
        FrameworkHelper.connectorStartSearch();
        await("nativeConnectorServerFound(robolectric, 127.0.0.1)");
        peer.close();
        FrameworkHelper.connectorConnectServer("127.0.0.1");
        await("nativeConnectorDeviceConnect(robolectric, 127.0.0.1, false, 0)");
        FrameworkHelper.connectorClose();
    }

    @Test
    public void bluetoothHostsAndJoins() throws Exception {
        GameActivity game = Host.start(null).get();
        BluetoothAdapter radio = BluetoothAdapter.getDefaultAdapter();
        radio.setName("Phone");
        FrameworkHelper.connectorInit("bluetooth");
        // The radio is still turning on: not open yet.
        game.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_ON));
        Host.settle(100);
        assertFalse(calls.toString(), calls.toString().contains("nativeConnectorDeviceOpened"));
        game.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        await("nativeConnectorDeviceOpened(1)");

        // Host: a guest phone connects, plays, and leaves.
        FrameworkHelper.connectorStartServer(1);
        assertEquals("TY_Phone", radio.getName());
        Object server = field(engineConnector(), "actor");
        long end = System.currentTimeMillis() + 5000;
        while (field(server, "socket") == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        BluetoothDevice guest = radio.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(guest).setName("Guest");
        BluetoothSocket link = shadowOf((BluetoothServerSocket) field(server, "socket")).deviceConnected(guest);
        await("nativeConnectorDeviceConnect(Guest, 00:11:22:33:44:55, true, 1)");
        shadowOf(link).getInputStreamFeeder().write("play 3".getBytes());
        await("nativeConnectorMessageReceived(Guest, 00:11:22:33:44:55, play 3, 1)");
        FrameworkHelper.connectorSendMsg("pass", "00:11:22:33:44:55");
        assertEquals("pass", read(shadowOf(link).getOutputStreamSink()));
        shadowOf(link).getInputStreamFeeder().close();
        await("nativeConnectorDeviceDisconnect(Guest, 00:11:22:33:44:55)");

        // Guest: discovery keeps TY_ phones, the host is paired, joined, talked to and left.
        FrameworkHelper.connectorStartSearch();
        BluetoothDevice host = radio.getRemoteDevice("66:77:88:99:AA:BB");
        shadowOf(host).setName("TY_Host");
        BluetoothDevice headset = radio.getRemoteDevice("66:77:88:99:AA:CC");
        shadowOf(headset).setName("Headset");
        game.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, headset));
        game.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, host));
        game.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        await("nativeConnectorDeviceSearchEnd()");
        assertEquals("nativeConnectorServerFound(Host, 66:77:88:99:AA:BB)", await("nativeConnectorServerFound"));

        FrameworkHelper.connectorConnectServer("66:77:88:99:AA:BB");
        assertEquals("Phone", radio.getName());
        shadowOf(host).setBondState(BluetoothDevice.BOND_BONDED);
        game.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, host));
        await("nativeConnectorDeviceConnect(Host, 66:77:88:99:AA:BB, true, 0)");
        link = (BluetoothSocket) field(field(engineConnector(), "actor"), "socket");
        shadowOf(link).getInputStreamFeeder().write("deal".getBytes());
        await("nativeConnectorMessageReceived(Host, 66:77:88:99:AA:BB, deal, 0)");
        FrameworkHelper.connectorSendMsg("bid 2", "");
        assertEquals("bid 2", read(shadowOf(link).getOutputStreamSink()));
        FrameworkHelper.connectorCloseConnection();
        shadowOf(link).getInputStreamFeeder().close();
        FrameworkHelper.connectorClose();
        Host.settle(300);
    }

    @Test
    public void wifiApHotspotIsFoundJoinedTalkedToAndLeft() throws Exception {
        GameActivity game = Host.start(null).get();
        FrameworkHelper.connectorInit("wifiAp");
        FrameworkHelper.connectorStartServer(1);
        await("nativeConnectorDeviceOpened(1)");
        WifiManager hotspot = (WifiManager) game.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        long end = System.currentTimeMillis() + 5000;
        while (hotspot.getWifiApConfiguration() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        WifiConfiguration ap = hotspot.getWifiApConfiguration();
        assertTrue(ap.SSID, ap.SSID.startsWith("June_robolectric_"));
        assertEquals("123456", ap.preSharedKey);

        // The radio: the hotspot and another network are in range, joining succeeds at once and
        // the hotspot's gateway is this machine.
        WifiManager radio = (WifiManager) game.getSystemService(Context.WIFI_SERVICE);
        ScanResult home = new ScanResult();
        home.SSID = "HomeNet";
        ScanResult spot = new ScanResult();
        spot.SSID = ap.SSID;
        shadowOf(radio).setScanResults(Arrays.asList(home, spot));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        shadowOf(radio).setDhcpInfo(dhcp);
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // The guest phone runs the same code.
        ConnectorManager peer = new ConnectorManager(game);
        peer.init("wifiAp", null);
        peer.startSearch();
        assertEquals("nativeConnectorServerFound(robolectric, " + ap.SSID + ")", await("nativeConnectorServerFound"));
        peer.connectServer(ap.SSID);
        await(", 127.0.0.1, true, 1)");
        await("nativeConnectorDeviceConnect(robolectric, 127.0.0.1, true, 0)");
        FrameworkHelper.connectorSendMsg("deal 17", "");
        await("nativeConnectorMessageReceived(robolectric, 127.0.0.1, deal 17, 0)");
        peer.send("bid 3", "");
        await(", 127.0.0.1, bid 3, 1)");
        peer.closeConnection();
        await("nativeConnectorDeviceDisconnect(", 2);
        FrameworkHelper.connectorClose();
        peer.close();
    }

    private static Connector engineConnector() throws Exception {
        return ((ConnectorManager) field(FrameworkHelper.class, "connectorManager")).connector;
    }

    private static Object field(Object owner, String name) throws Exception {
        Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner instanceof Class ? null : owner);
    }

    private static String read(InputStream in) throws Exception {
        byte[] buf = new byte[64];
        return new String(buf, 0, in.read(buf));
    }
}
