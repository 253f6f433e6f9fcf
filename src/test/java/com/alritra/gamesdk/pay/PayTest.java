package com.alritra.gamesdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alritra.gamecenter.android.third.AlriTraWcActivity;
import com.alritra.gamesdk.dialog.view.AlriTraPayFailedDialog;
import com.alritra.gamesdk.dialog.view.AlriTraPayTypeDialog;
import com.alritra.gamesdk.dialog.view.AlriTraPayWaitingDialog;
import com.alritra.gamesdk.login.activity.AlriTraPreLoginAct;
import com.alritra.gamesdk.pay.activity.AlriTraH5PayActivity;
import com.alritra.host.Host;
import com.alritra.host.ShadowFrameworkHelper;
import com.alritra.host.VendorServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Before
    public void setUp() {
        ShadowFrameworkHelper.reset();
        Host.reset();
        Host.pay.pendingQueries = 1;
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /** Starts the game and logs in as a guest, as the login tests do. */
    static void login() throws Exception {
        Host.start(null);
        Host.send("{\"cmd\":\"login\",\"sdk\":\"\",\"singleEnable\":\"0\"}");
        AlriTraPreLoginAct ways = Host.open(AlriTraPreLoginAct.class);
        ways.findViewById("login_btn_0").performClick();
        Host.settle(3000);
        assertNotNull(reply("login_success_ret"));
        ShadowFrameworkHelper.reset();
    }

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

    /** Lets the app work (the order queries poll each second) until the engine gets cmd. */
    static JSONObject await(String cmd) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (reply(cmd) == null && System.currentTimeMillis() < end) {
            Host.settle(300);
        }
        return reply(cmd);
    }

    @SuppressWarnings("unchecked")
    static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                found = (T) d;
            }
        }
        return found;
    }

    static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    static VendorServer.Request last(String path) {
        java.util.List<VendorServer.Request> list = VendorServer.get().received(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The WeChat screen the order opened; the player leaves for the pay page and comes back. */
    static void payInWeixinAndComeBack() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !AlriTraWcActivity.class.getName().equals(next.getComponent().getClassName())) {
            continue;
        }
        assertNotNull(next);
        ActivityController<AlriTraWcActivity> wc = Robolectric.buildActivity(AlriTraWcActivity.class, next).setup();
        WebView page = (WebView) wc.get().findViewById("webview");
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://pay.vendor.example/h5?order=PO"));
        wc.pause().resume();
        assertTrue(wc.get().isFinishing());
    }

    /**
     * Job 1: buy shows the product's pay types (three, then all), launches the default one (the
     * Alipay page), the server is asked for the order and answers unpaid: buy_failed_ret; closing
     * the type list gives buy_back_ret.
     */
    @Test
    public void buyShowsPayTypesAndEndsUnpaid() throws Exception {
        login();
        Host.send("{\"cmd\":\"buy\",\"productId\":\"coin6\",\"productName\":\"6万金币\",\"orderId\":\"g1\"}");
        AlriTraPayTypeDialog types = shown(AlriTraPayTypeDialog.class);
        assertEquals("6元", ((TextView) types.findViewById(id("sdk_text_goods_price"))).getText().toString());
        ListView list = (ListView) types.findViewById("pay_types");
        assertEquals(3 + 1, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("支付宝", ((TextView) first.findViewById(id("pay_type_name"))).getText().toString());
        assertNotNull(((android.widget.ImageView) first.findViewById(id("pay_type_icon"))).getDrawable());
        list.getAdapter().getView(3, null, list).findViewById(id("footer")).performClick();
        assertEquals(4, list.getAdapter().getCount());

        assertEquals("alipayweb", last("/open/v4/pay/order").params.get("chargeType"));
        AlriTraH5PayActivity page = Host.open(AlriTraH5PayActivity.class);
        WebView web = (WebView) page.findViewById("webview");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("open/v4/pay/alipaywap?"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.paygate.example/?done");
        assertTrue(page.isFinishing());
        JSONObject failed = await("buy_failed_ret");
        assertEquals("订单未支付", failed.getString("info"));
        assertEquals("PO", failed.getString("orderId").substring(0, 2));
        assertNotNull(shown(AlriTraPayFailedDialog.class));
        assertNull(reply("buy_success_ret"));

        types.findViewById(id("sdk_image_close")).performClick();
        Host.settle(500);
        assertNotNull(reply("buy_back_ret"));
    }
}
