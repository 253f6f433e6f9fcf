package com.alritra.gamecenter;

import static com.alritra.gamesdk.Engine.await;
import static com.alritra.gamesdk.Engine.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alritra.host.Host;
import com.alritra.host.ShadowFrameworkHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Before
    public void setUp() {
        Host.reset();
        Host.start(null);
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /** The SDK's own exit answers the game (0 without a name, 1 for "alritra"), and the JVM lives on. */
    @Test
    public void exitAnswersTheGame() throws Exception {
        Host.send("{\"cmd\":\"ask_sdk_exit_ornot\",\"sdk\":\"\"}");
        assertEquals(0, await("user_click_exit_in_sdk").getInt("code"));
        ShadowFrameworkHelper.reset();
        Host.send("{\"cmd\":\"ask_sdk_exit_ornot\",\"sdk\":\"alritra\"}");
        assertEquals(1, await("user_click_exit_in_sdk").getInt("code"));
    }

    /** A named SDK that has no exit of its own gives no answer. */
    @Test
    public void unknownSdkNoAnswer() throws Exception {
        Host.send("{\"cmd\":\"ask_sdk_exit_ornot\",\"sdk\":\"qihoo\"}");
        assertNull(reply("user_click_exit_in_sdk"));
    }
}
