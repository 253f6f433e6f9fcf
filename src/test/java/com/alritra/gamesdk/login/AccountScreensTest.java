package com.alritra.gamesdk.login;

import static com.alritra.gamesdk.login.LoginTest.LOGIN;
import static com.alritra.gamesdk.login.LoginTest.loginAsGuest;
import static com.alritra.gamesdk.Engine.reply;
import static com.alritra.gamesdk.login.LoginTest.requests;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alritra.gamesdk.activity.AlriTraBaseActivity;
import com.alritra.gamesdk.login.LocalDataManager;
import com.alritra.gamesdk.login.activity.AlriTraBindMobAct;
import com.alritra.gamesdk.login.activity.AlriTraLoginAct;
import com.alritra.gamesdk.login.activity.AlriTraPreLoginAct;
import com.alritra.gamesdk.login.activity.AlriTraPwdLoginAct;
import com.alritra.gamesdk.login.activity.AlriTraRegistAct;
import com.alritra.gamesdk.login.activity.AlriTraResetPwdAct;
import com.alritra.gamesdk.login.activity.AlriTraSwitchAccount;
import com.alritra.host.Host;
import com.alritra.host.LoginServer;
import com.alritra.host.ShadowFrameworkHelper;
import com.alritra.host.VendorServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    static void type(AlriTraBaseActivity screen, String field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    static void click(AlriTraBaseActivity screen, String view) {
        screen.findViewById(view).performClick();
        Host.settle(3000);
    }

    /** Asks for the code on the screen, then types the code the server sent to the phone. */
    static void typeCode(AlriTraBaseActivity screen, String phone) {
        type(screen, "account", phone);
        click(screen, "get_sms_code");
        type(screen, "sms_code", Host.login.sentCodes.get(phone));
    }

    /** Logs in on the mobile login screen with the code sent to the phone. */
    static JSONObject loginByPhone(String phone) throws Exception {
        Host.send("{\"cmd\":\"loginByType\",\"loginType\":\"tyAccount\"}");
        AlriTraLoginAct screen = Host.open(AlriTraLoginAct.class);
        typeCode(screen, phone);
        click(screen, "login_btn");
        assertTrue(screen.isFinishing());
        return reply("login_success_ret");
    }

    /** SMS-code login (an empty phone shows the error and sends nothing), then password login. */
    @Test
    public void mobileAndPasswordLogin() throws Exception {
        Host.start(null);
        Host.send(LOGIN);
        Host.send("{\"cmd\":\"loginByType\",\"loginType\":\"tyAccount\"}");
        AlriTraLoginAct screen = Host.open(AlriTraLoginAct.class);
        click(screen, "get_sms_code");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById("account").isSelected());
        assertEquals(0, requests("/open/v3/user/getVerifyCode"));
        screen.finish();

        JSONObject user = loginByPhone("13800138000");
        assertEquals("13800138000", user.getString("mobile"));

        ShadowFrameworkHelper.reset();
        Host.send("{\"cmd\":\"loginByType\",\"loginType\":\"tyAccount\"}");
        click(Host.open(AlriTraLoginAct.class), "pwdLogin");
        AlriTraPwdLoginAct pwd = Host.open(AlriTraPwdLoginAct.class);
        type(pwd, "account", "13800138000");
        type(pwd, "password", user.getString("userPwd"));
        click(pwd, "submit");
        assertEquals(1, requests("/open/v3/user/loginByPassword"));
        assertEquals(user.getInt("userId"), reply("login_success_ret").getInt("userId"));
    }

    /** Register and reset password, reached from the password screen's links. */
    @Test
    public void registerAndResetPassword() throws Exception {
        Host.start(null);
        Host.send(LOGIN);
        Host.send("{\"cmd\":\"loginByType\",\"loginType\":\"tyAccount\"}");
        click(Host.open(AlriTraLoginAct.class), "pwdLogin");
        click(Host.open(AlriTraPwdLoginAct.class), "regist");
        AlriTraRegistAct regist = Host.open(AlriTraRegistAct.class);
        typeCode(regist, "13900139000");
        click(regist, "submit");
        JSONObject user = reply("login_success_ret");
        assertEquals("13900139000", user.getString("mobile"));

        ShadowFrameworkHelper.reset();
        Host.send("{\"cmd\":\"loginByType\",\"loginType\":\"tyAccount\"}");
        click(Host.open(AlriTraLoginAct.class), "pwdLogin");
        click(Host.open(AlriTraPwdLoginAct.class), "forgot_pwd");
        AlriTraResetPwdAct reset = Host.open(AlriTraResetPwdAct.class);
        typeCode(reset, "13900139000");
        type(reset, "password", "newpass123");
        click(reset, "submit");
        assertEquals("newpass123", VendorServer.get().received("/open/v3/user/loginByPassword").get(0).params.get("userPwd"));
        assertEquals(user.getInt("userId"), reply("login_success_ret").getInt("userId"));
    }

    /** BindMobile binds a phone to the guest account on the bind screen. */
    @Test
    public void bindMobileBindsPhoneToAccount() throws Exception {
        Host.start(null);
        Host.send(LOGIN);
        int uid = loginAsGuest().getInt("userId");
        Host.send("{\"cmd\":\"bindMobile\",\"sdk\":\"\"}");
        AlriTraBindMobAct bind = Host.open(AlriTraBindMobAct.class);
        typeCode(bind, "13700137000");
        assertEquals(String.valueOf(uid), VendorServer.get().received("/open/v3/user/getBindCode").get(0).params.get("userId"));
        click(bind, "submit");
        assertNotNull(reply("upgrade_account_success_ret"));
        assertEquals(uid, reply("login_success_ret").getInt("userId"));
        assertEquals("13700137000", reply("login_success_ret").getString("mobile"));
    }

    /** The single-player button on the login ways answers longin_offline_game_ret. */
    @Test
    public void singlePlayerLogin() throws Exception {
        Host.start(null);
        Host.send("{\"cmd\":\"login\",\"sdk\":\"\",\"singleEnable\":\"1\"}");
        AlriTraPreLoginAct ways = Host.open(AlriTraPreLoginAct.class);
        click(ways, "danji");
        assertNotNull(reply("longin_offline_game_ret"));
        assertNull(reply("login_success_ret"));
        assertTrue(ways.isFinishing());
    }

    /** UpgradeAccount and showLocalAccount list the saved accounts; picking one logs in. */
    @Test
    public void switchAccountPicksSavedAccount() throws Exception {
        Host.start(null);
        Host.send(LOGIN);
        JSONObject first = loginByPhone("13800138001");
        loginByPhone("13800138002");
        Host.send("{\"cmd\":\"upgradeAccount\",\"sdk\":\"\"}");
        assertNotNull(Host.open(AlriTraSwitchAccount.class));

        ShadowFrameworkHelper.reset();
        Host.send("{\"cmd\":\"showLocalAccount\"}");
        AlriTraSwitchAccount accounts = Host.open(AlriTraSwitchAccount.class);
        AdapterView<?> list = (AdapterView<?>) ((ViewGroup) accounts.findViewById("account_list")).getChildAt(0)
                .findViewById(accounts.getId("account_list"));
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (((TextView) item.findViewById(accounts.getId("id"))).getText().toString().endsWith(first.getString("userId"))) {
                item.findViewById(accounts.getId("btn")).performClick();
            }
        }
        Host.settle(3000);
        assertEquals(first.getInt("userId"), reply("login_success_ret").getInt("userId"));
        assertTrue(accounts.isFinishing());
    }

    /** One-key login sends the SMS, polls the server and logs in; with no SIM the phone screen opens. */
    @Test
    public void oneKeyLoginBySms() throws Exception {
        Host.start(null);
        Host.send(LOGIN);
        ShadowTelephonyManager radio = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
        radio.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        Host.send("{\"cmd\":\"loginByType\",\"loginType\":\"tyOneKey\"}");
        assertEquals(0, requests("/open/v3/user/querySmsLogin"));
        assertNotNull(Host.open(AlriTraLoginAct.class));

        radio.setSimState(TelephonyManager.SIM_STATE_READY);
        Host.send("{\"cmd\":\"loginByType\",\"loginType\":\"tyOneKey\"}");
        assertEquals(LoginServer.SMS_PORT, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        Host.deliverSms("13600136000");
        assertTrue(Host.waitForReply("login_success_ret", 10000));
        assertEquals("13600136000", reply("login_success_ret").getString("mobile"));
    }

    /**
     * One-key bind: an own login type with no account left on the device makes a new
     * account (LoginManagerV3), binds a phone by SMS, then logs in.
     */
    @Test
    public void oneKeyBindNewAccountBySms() throws Exception {
        Host.start(null);
        Host.send(LOGIN);
        VendorServer.get().down.add("/open/v3/user/loginGuest");
        Host.send("{\"cmd\":\"loginByType\",\"loginType\":\"tyGuest\"}");
        VendorServer.get().down.clear();
        Host.send(LOGIN);
        assertEquals(LoginServer.SMS_PORT, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        Host.deliverSms("13500135000");
        assertTrue(Host.waitForReply("login_success_ret", 10000));
        VendorServer.Request bind = VendorServer.get().received("/open/v3/user/querySmsBind").get(0);
        assertEquals(String.valueOf(reply("login_success_ret").getInt("userId")), bind.params.get("userId"));
        assertEquals("13500135000", reply("login_success_ret").getString("mobile"));
        assertEquals("13500135000", LocalDataManager.getIns().getLastLoginInfo().getPhone());
    }
}
