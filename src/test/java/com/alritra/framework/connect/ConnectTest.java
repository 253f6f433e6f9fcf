package com.alritra.framework.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private final java.util.List<String> calls = ShadowFrameworkHelper.calls;

    @Before
    public void setUp() {
        ShadowFrameworkHelper.reset();
        // Discovery stays on this machine: announcements go out and are joined on loopback only.
        WifiConnector.BROADCAST_INTERFACE = "lo";
    }

    @After
    public void tearDown() {
        Host.stop();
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
        await(", 127.0.0.1, true, 1)");
        await("nativeConnectorDeviceConnect(robolectric, 127.0.0.1, true, 0)");

        FrameworkHelper.connectorSendMsg("deal 17", "");
        await("nativeConnectorMessageReceived(robolectric, 127.0.0.1, deal 17, 0)");
        peer.send("bid 3", "");
        assertTrue(await(", 127.0.0.1, bid 3, 1)").startsWith("nativeConnectorMessageReceived("));

        peer.closeConnection();
        await("nativeConnectorDeviceDisconnect(robolectric, 127.0.0.1)");
        await("nativeConnectorDeviceDisconnect(", 2);
        FrameworkHelper.connectorSendMsg("after", "");
        FrameworkHelper.connectorClose();
        peer.close();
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
}
