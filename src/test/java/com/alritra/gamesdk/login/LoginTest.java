package com.alritra.gamesdk.login;

import static com.alritra.gamesdk.Engine.reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alritra.gamecenter.android.third.BrideTra;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.login.activity.AlriTraLoginAct;
import com.alritra.gamesdk.login.activity.AlriTraPreLoginAct;
import com.alritra.host.Host;
import com.alritra.host.ShadowFrameworkHelper;
import com.alritra.host.VendorServer;
import com.alritra.main.FrameworkHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static final String LOGIN = "{\"cmd\":\"login\",\"sdk\":\"\",\"singleEnable\":\"0\"}";

    @Before
    public void setUp() {
        Host.reset();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    static int requests(String path) {
        return VendorServer.get().received(path).size();
    }

    /**
     * No account yet, so the login ways show and, with the agreement ticked, the guest way
     * logs in; then the saved account logs in by its token (tyGuestPro), and the next login needs
     * no screen.
     */
    @Test
    public void loginShowsWaysThenSavedAccountLogsInByToken() throws Exception {
        Host.start(null);
        Host.send(LOGIN);
        assertNull(reply("login_success_ret"));
        AlriTraPreLoginAct ways = Host.open(AlriTraPreLoginAct.class);
        TextView first = (TextView) ways.findViewById("login_btn_0");
        assertEquals("快速开始", first.getText().toString());
        ways.findViewById("check_ll").performClick();
        first.performClick();
        Host.settle(1000);
        assertEquals("请阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("/open/v3/user/loginGuest"));
        ways.findViewById("check_ll").performClick();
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

    static JSONObject loginAsGuest() throws Exception {
        Host.send("{\"cmd\":\"loginByType\",\"loginType\":\"tyGuest\"}");
        return reply("login_success_ret");
    }

    /** The own login types are plug-ins: each loginByType reaches its own flow. */
    @Test
    public void ownLoginTypesArePluginsReachedByLoginByType() throws Exception {
        Host.start(null);
        JSONArray types = new JSONArray(Host.ask(FrameworkHelper::getLoginTypes));
        assertEquals(5, types.length());
        assertTrue(types.toString().contains("\"tyGuestPro\""));
        assertTrue(loginAsGuest().getInt("userId") > 0);
        Host.send("{\"cmd\":\"loginByType\",\"loginType\":\"tyAccount\"}");
        assertNotNull(Host.open(AlriTraLoginAct.class));
        Host.send("{\"cmd\":\"loginByType\",\"loginType\":\"tyOneKey\"}");
        assertEquals(1, requests("/open/v3/user/smsConfigLogin"));
    }

    /** The engine's direct queries answer from the saved login. */
    @Test
    public void directQueriesAnswerFromSavedState() throws Exception {
        Host.start(null);
        assertFalse(Host.ask(FrameworkHelper::hasLocalAccount));
        String uid = String.valueOf(loginAsGuest().getInt("userId"));
        assertEquals("tyGuest", Host.ask(FrameworkHelper::getLastLoginType));
        assertEquals(uid, new JSONArray(Host.ask(FrameworkHelper::getLoginData)).getJSONObject(0).getString("id"));
        assertTrue(Host.ask(FrameworkHelper::hasLocalAccount));
        assertEquals("快速开始", Host.ask(() -> FrameworkHelper.getTypeName("tyGuest")));
        assertEquals("tyGuest", Host.ask(() -> FrameworkHelper.getTyUidSource(uid)));
    }

    /** Logout answers login_out_ret, keeps the account without its token, shows the ways. */
    @Test
    public void logoutKeepsAccountButNotToken() throws Exception {
        Host.start(null);
        Host.send(LOGIN);
        loginAsGuest();
        Host.send("{\"cmd\":\"logoutAccount\",\"sdk\":\"\"}");
        assertNotNull(reply("login_out_ret"));
        JSONObject saved = new JSONArray(Host.ask(FrameworkHelper::getLoginData)).getJSONObject(0);
        assertEquals("", saved.optString("token"));
        assertNotNull(Host.open(AlriTraPreLoginAct.class));
    }

    /** The account commands each answer as the code defines. */
    @Test
    public void accountCommandsAnswer() throws Exception {
        Host.start(null);
        Host.send("{\"cmd\":\"checkDevice\"}");
        assertEquals(1, reply("check_tyguest_device_ret").getInt("code"));
        loginAsGuest();
        Host.send("{\"cmd\":\"checkDevice\"}");
        assertEquals(0, reply("check_tyguest_device_ret").getInt("code"));
        Host.send("{\"cmd\":\"getGameLoginType\"}");
        assertEquals("tyGuest", reply("get_game_login_type_success_ret").getJSONObject("config")
                .getJSONArray("sdks").getJSONObject(0).getString("name"));
        Host.send("{\"cmd\":\"getSnsInfo\",\"sdkName\":\"weixin\",\"userId\":\"1\"}");
        assertNotNull(reply("getSnsInfo_failed_ret"));
        Host.send("{\"cmd\":\"getHuaWeiSnsInfo\",\"sdkName\":\"huawei\",\"userId\":\"1\"}");
        assertNotNull(reply("getHuaWeiSnsInfo_failed_ret"));
        int before = ShadowFrameworkHelper.replies.size();
        Host.send("{\"cmd\":\"checkHaveGuest\"}");
        assertEquals(before, ShadowFrameworkHelper.replies.size());
        Host.send("{\"cmd\":\"updateUrl\",\"url\":\"http://login2.alritra.example/\"}");
        Host.send("{\"cmd\":\"getGameLoginType\"}");
        List<VendorServer.Request> config = VendorServer.get().received("/open/v4/sdk/util/login/getLoginType");
        assertEquals("login2.alritra.example", config.get(config.size() - 1).host);
    }

    /**
     * SNS accounts: the DK sign-in (plug-in "bridetra") makes account X for its SNS id, so binding
     * that id to the guest fails and keeps it; loginBySnsInfo then logs in as X, and X's own bind
     * succeeds.
     */
    @Test
    public void snsBindFailsThenLoginBySnsInfo() throws Exception {
        Host.start(null);
        Host.send("{\"cmd\":\"loginByType\",\"loginType\":\"bridetra\"}");
        int x = reply("login_success_ret").getInt("userId");
        // The game asks for the DK login before the platform reports ready: it runs once it does.
        ShadowFrameworkHelper.reset();
        BrideTra dk = new BrideTra();
        dk.init(SDKWrapper.getInstance().getAct());
        dk.login();
        Host.settle(1000);
        assertEquals(x, reply("login_success_ret").getInt("userId"));
        int guest = loginAsGuest().getInt("userId");
        Host.send("{\"cmd\":\"getSnsInfo\",\"sdkName\":\"bridetra\",\"userId\":\"" + guest + "\"}");
        assertEquals(1, reply("getSnsInfo_failed_ret").getInt("code"));
        ShadowFrameworkHelper.reset();
        Host.send("{\"cmd\":\"loginBySnsInfo\"}");
        assertEquals(x, reply("login_success_ret").getInt("userId"));
        Host.send("{\"cmd\":\"getSnsInfo\",\"sdkName\":\"bridetra\",\"userId\":\"" + x + "\"}");
        assertEquals(0, reply("getSnsInfo_success_ret").getInt("code"));
    }

    /**
     * initSdk in light mode: failures reach the game as login_failed_ret instead of the login
     * screen: no account yet, a failed request, a token the server no longer takes (code 17).
     */
    @Test
    public void lightModeReportsFailures() throws Exception {
        Host.start(null);
        Host.send("{\"cmd\":\"initSdk\",\"loginUrl\":\"http://sdk.alritra.example/\",\"isLightMode\":\"true\"}");
        Host.send(LOGIN);
        assertNotNull(reply("login_failed_ret"));
        assertNull(Host.open(AlriTraPreLoginAct.class));

        ShadowFrameworkHelper.reset();
        VendorServer.get().down.add("/open/v3/user/loginGuest");
        Host.send("{\"cmd\":\"loginByType\",\"loginType\":\"tyGuest\"}");
        assertNotNull(reply("login_failed_ret"));

        Host.reset();
        Host.send("{\"cmd\":\"initSdk\",\"loginUrl\":\"http://sdk.alritra.example/\",\"isLightMode\":\"true\"}");
        loginAsGuest();
        ShadowFrameworkHelper.reset();
        Host.login.expireTokens();
        Host.send("{\"cmd\":\"loginByType\",\"loginType\":\"tyGuestPro\"}");
        assertEquals(2, requests("/open/v3/user/loginByToken"));
        assertNull(reply("login_success_ret"));
        assertNotNull(reply("login_failed_ret"));
    }
}
