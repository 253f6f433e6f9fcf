package com.alritra.gamesdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alritra.gamesdk.login.activity.AlriTraPreLoginAct;
import com.alritra.host.Host;
import com.alritra.host.ShadowFrameworkHelper;
import com.alritra.host.VendorServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static final String LOGIN = "{\"cmd\":\"login\",\"sdk\":\"\",\"singleEnable\":\"0\"}";

    @Before
    public void setUp() {
        ShadowFrameworkHelper.reset();
        Host.reset();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /** The last reply to the engine with this cmd, or null. */
    static JSONObject reply(String cmd) throws Exception {
        JSONObject found = null;
        synchronized (ShadowFrameworkHelper.replies) {
            for (String r : ShadowFrameworkHelper.replies) {
                JSONObject json = new JSONObject(r);
                if (cmd.equals(json.optString("cmd"))) {
                    found = json;
                }
            }
        }
        return found;
    }

    static int requests(String path) {
        return VendorServer.get().received(path).size();
    }

    /**
     * Job 1: no account yet, so the login ways show and the guest way logs in; then the saved
     * account logs in by its token (tyGuestPro), and the next login needs no screen.
     */
    @Test
    public void loginShowsWaysThenSavedAccountLogsInByToken() throws Exception {
        Host.start(null);
        Host.send(LOGIN);
        assertNull(reply("login_success_ret"));
        AlriTraPreLoginAct ways = Host.open(AlriTraPreLoginAct.class);
        TextView first = (TextView) ways.findViewById("login_btn_0");
        assertEquals("快速开始", first.getText().toString());
        first.performClick();
        Host.settle(3000);
        JSONObject success = reply("login_success_ret");
        assertTrue(success.getInt("userId") > 0);
        assertTrue(ways.isFinishing());

        ShadowFrameworkHelper.reset();
        Host.send("{\"cmd\":\"loginByType\",\"loginType\":\"tyGuestPro\"}");
        List<VendorServer.Request> byToken = VendorServer.get().received("/open/v3/user/loginByToken");
        assertEquals(success.getString("token"), byToken.get(1).params.get("token"));
        assertEquals(success.getInt("userId"), reply("login_success_ret").getInt("userId"));

        ShadowFrameworkHelper.reset();
        Host.send(LOGIN);
        assertNull(Host.open(AlriTraPreLoginAct.class));
        assertEquals(success.getInt("userId"), reply("login_success_ret").getInt("userId"));
    }
}
