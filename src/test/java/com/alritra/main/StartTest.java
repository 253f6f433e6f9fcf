package com.alritra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alritra.host.Host;
import com.alritra.host.ShadowFrameworkHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        ShadowFrameworkHelper.reset();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void startsAndAnswersEngineCommands() throws Exception {
        GameActivity game = Host.start(null).get();
        assertEquals(game, AppContext.getIns().getGameActivity());

        Host.send("{\"cmd\":\"setMaxSimultaneousStreams\",\"count\":\"8\"}");
        Host.send("{\"cmd\":\"getMaxSimultaneousStreams\"}");
        JSONObject reply = new JSONObject(ShadowFrameworkHelper.replies.get(ShadowFrameworkHelper.replies.size() - 1));
        assertEquals("get_max_simultaneous_streams_ret", reply.getString("cmd"));
        assertEquals(8, reply.getInt("count"));
    }

    @Test
    public void dropsMalformedAndUnknownCommands() {
        Host.start(null);
        int before = ShadowFrameworkHelper.replies.size();
        Host.send("not json");
        Host.send("{\"cmd\":\"noSuchCommand\"}");
        Host.send("{\"count\":1}");
        assertEquals(before, ShadowFrameworkHelper.replies.size());
        assertTrue(AppContext.getIns().getGameActivity() != null);
    }
}
