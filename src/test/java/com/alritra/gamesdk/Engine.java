package com.alritra.gamesdk;

import static org.junit.Assert.assertNotNull;

import com.alritra.host.Host;
import com.alritra.main.GameActivity;
import com.alritra.host.ShadowFrameworkHelper;

import org.json.JSONObject;

/** What the SDK's tests share: the engine's view of the replies, and a signed-in user. */
public class Engine {

    /** The last reply to the engine with this cmd, or null. */
    public static JSONObject reply(String cmd) throws Exception {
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

    /** The reply with this cmd, waiting (up to 10 s) for the Java side to send it; or null. */
    public static JSONObject await(String cmd) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        JSONObject found = reply(cmd);
        while (found == null && System.currentTimeMillis() < end) {
            Host.settle(500);
            found = reply(cmd);
        }
        return found;
    }

    /** The user startSignedIn signed in. */
    public static String userId;

    /** Starts the game and signs in as a guest, as the engine does; returns the game screen. */
    public static GameActivity startSignedIn() throws Exception {
        Host.reset();
        GameActivity game = Host.start(null).get();
        Host.send("{\"cmd\":\"loginByType\",\"loginType\":\"tyGuest\"}");
        JSONObject success = await("login_success_ret");
        assertNotNull(success);
        ShadowFrameworkHelper.reset();
        userId = String.valueOf(success.getInt("userId"));
        return game;
    }
}
