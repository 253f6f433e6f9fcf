package com.alritra.gamecenter;

import static com.alritra.gamesdk.Engine.await;
import static org.junit.Assert.assertEquals;

import com.alritra.host.Host;
import com.alritra.host.ShadowFrameworkHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdExtendTest {

    @Before
    public void setUp() {
        Host.reset();
        Host.start(null);
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    static JSONObject extend(String param) throws Exception {
        ShadowFrameworkHelper.reset();
        Host.send("{\"cmd\":\"thirdExtend\",\"sdk\":\"baiduad\",\"param\":" + param + "}");
        return await("third_extend_ret");
    }

    static String func(JSONObject reply) throws Exception {
        return new JSONObject(reply.getString("result")).getString("action");
    }

    /** The ad plug-in makes and shows banner, video and splash ads; the ad service has none to fill. */
    @Test
    public void adsAnswerThroughThirdExtend() throws Exception {
        extend("{\"func\":\"ACTION_BANNER\",\"action\":{\"banner\":{\"auto\":\"false\"}},\"open\":\"true\"}");
        JSONObject banner = extend("{\"func\":\"ACTION_BANNER\",\"action\":{},\"open\":\"true\"}");
        assertEquals(1, banner.getInt("code"));
        assertEquals("ACTION_BANNER", func(banner));
        assertEquals("ACTION_BANNER", new JSONObject(banner.getString("action")).getString("func"));

        extend("{\"func\":\"ACTION_MEDIA\",\"action\":{\"media\":{}},\"open\":\"true\"}");
        JSONObject media = extend("{\"func\":\"ACTION_MEDIA\",\"action\":{},\"open\":\"true\"}");
        assertEquals(3, media.getInt("code"));
        assertEquals("ACTION_MEDIA", func(media));

        JSONObject splash = extend("{\"func\":\"ACTION_SPLASH\",\"action\":{\"splash\":{\"width\":720,\"height\":1280}}}");
        assertEquals(1, splash.getInt("code"));
        assertEquals("ACTION_SPLASH", func(splash));
    }
}
