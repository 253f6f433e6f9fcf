package com.alritra.gamesdk.log;

import static com.alritra.gamesdk.Engine.await;
import static com.alritra.gamesdk.Engine.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.host.Host;
import com.alritra.host.ShadowFrameworkHelper;
import com.alritra.host.VendorServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StatsLogTest {
    static final String BI = "/api/bilog5/text";
    static final String INSTANT = "{\"cmd\":\"report_client_instant_log\",\"url\":\"http://clientlog.example/clientlog/instant\","
            + "\"clientId\":\"c1\",\"userId\":10001,\"gameId\":6,\"uuid\":\"u1\",\"time\":\"1700000000\",\"param1\":3,"
            + "\"eventName\":";

    @Before
    public void setUp() {
        Host.reset();
        Host.start(null);
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    static List<String> umeng() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            events.add(item.msg);
        }
        return events;
    }

    /** Click and timer stats reach Umeng, the BI events and the scene reports reach the BI server. */
    @Test
    public void statsAndBiEvents() throws Exception {
        int bi = VendorServer.get().received(BI).size();
        assertTrue(bi >= 2);
        Host.send("{\"cmd\":\"clickStat\",\"event\":[\"C_Shop\",\"C_Rank\"]}");
        Host.send("{\"cmd\":\"timerStat\",\"timers\":[{\"event\":\"T_Game\",\"duration\":35}]}");
        assertTrue(umeng().contains("event C_Shop"));
        assertTrue(umeng().contains("event C_Rank"));
        assertTrue(umeng().toString(), umeng().toString().contains("event T_Game {"));
        assertTrue(umeng().toString().contains("type=timer"));
        assertTrue(umeng().toString().contains("value 35"));

        Host.send("{\"cmd\":\"report_user_aciton\",\"gameId\":\"6\",\"sceneID\":\"20031\"}");
        assertEquals(bi + 1, VendorServer.get().received(BI).size());
    }

    /** report_client_instant_log reaches the server the engine names; its answer goes back, a refusal does not. */
    @Test
    public void instantLogAndRefusal() throws Exception {
        Host.send(INSTANT + "\"E_Win\"}");
        JSONObject answer = await("report_client_instant_log");
        assertEquals(60, answer.getInt("uploadTime"));
        assertEquals(2, answer.getInt("logLevel"));
        VendorServer.Request got = VendorServer.get().received("/clientlog/instant").get(0);
        assertEquals("E_Win", got.params.get("eventid"));
        assertEquals("3", got.params.get("param1"));

        ShadowFrameworkHelper.reset();
        Host.send(INSTANT + "\"\"}");
        assertEquals(2, VendorServer.get().received("/clientlog/instant").size());
        assertNull(reply("report_client_instant_log"));
    }

    /** The SDK's client log reaches the game's log; an uncaught crash is written to the crash log. */
    @Test
    public void clientLogAndCrashLog() throws Exception {
        AlriTra.writeClientLog("pay begin");
        assertTrue(ShadowFrameworkHelper.calls.toString(),
                ShadowFrameworkHelper.calls.toString().contains("writeClientLog([AndroidSDK]pay begin[time="));

        // the crash handler ends the process after writing; the test keeps its JVM
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new IllegalStateException("crash for the log"));
        } catch (SecurityException exited) {
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        File[] logs = new File(LogManager.getInstance().getLogDir(), "crash").listFiles();
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).contains("crash for the log"));
    }
}
