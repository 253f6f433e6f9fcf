package com.alritra.gamesdk.pay;

import static com.alritra.gamesdk.Engine.reply;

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

import org.json.JSONArray;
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
        signIn();
    }

    static void signIn() throws Exception {
        Host.send("{\"cmd\":\"login\",\"sdk\":\"\",\"singleEnable\":\"0\"}");
        AlriTraPreLoginAct ways = Host.open(AlriTraPreLoginAct.class);
        ways.findViewById("login_btn_0").performClick();
        Host.settle(3000);
        assertNotNull(reply("login_success_ret"));
        ShadowFrameworkHelper.reset();
    }

    /** Lets the app work (the order queries poll each second) until the engine gets cmd. */
    static JSONObject await(String cmd) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (reply(cmd) == null && System.currentTimeMillis() < end) {
            Host.settle(300);
        }
        return reply(cmd);
    }

    /** The last dialog of this type that was shown (and is still showing, if showing). */
    @SuppressWarnings("unchecked")
    static <T extends Dialog> T shown(Class<T> type, boolean showing) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && (d.isShowing() || !showing)) {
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
        ActivityController<AlriTraWcActivity> wc = openWeixin();
        wc.pause().resume();
        assertTrue(wc.get().isFinishing());
    }

    /** The WeChat screen the order opened, showing the order's pay page. */
    static ActivityController<AlriTraWcActivity> openWeixin() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !AlriTraWcActivity.class.getName().equals(next.getComponent().getClassName())) {
            continue;
        }
        assertNotNull(next);
        ActivityController<AlriTraWcActivity> wc = Robolectric.buildActivity(AlriTraWcActivity.class, next).setup();
        WebView page = (WebView) wc.get().findViewById("webview");
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://pay.vendor.example/h5?order=PO"));
        return wc;
    }

    /**
     * Buy shows the product's pay types (three, then all), launches the default one (the
     * Alipay page), the server is asked for the order and answers unpaid: buy_failed_ret; closing
     * the type list gives buy_back_ret.
     */
    @Test
    public void buyShowsPayTypesAndEndsUnpaid() throws Exception {
        login();
        Host.send("{\"cmd\":\"buy\",\"productId\":\"coin6\",\"productName\":\"6万金币\",\"orderId\":\"g1\"}");
        AlriTraPayTypeDialog types = shown(AlriTraPayTypeDialog.class, true);
        assertEquals("6元", ((TextView) types.findViewById(id("sdk_text_goods_price"))).getText().toString());
        ListView list = (ListView) types.findViewById("pay_types");
        assertEquals(3 + 1, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("支付宝", ((TextView) first.findViewById(id("pay_type_name"))).getText().toString());
        assertEquals("额外赠送10", ((TextView) first.findViewById(id("pay_type_tips"))).getText().toString());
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
        assertEquals("0", failed.getString("consumeCoin"));
        assertNotNull(shown(AlriTraPayFailedDialog.class, true));
        assertNull(reply("buy_success_ret"));

        types.findViewById(id("sdk_image_close")).performClick();
        Host.settle(500);
        assertNotNull(reply("buy_back_ret"));
    }

    /**
     * Nobody has diamonds, so a consume turns into a charge; its one pay type (the WeChat
     * page) ends unpaid: consume_diamond_failed_ret. buyCoinDirect goes the same way to its reply.
     */
    @Test
    public void consumeDiamondAndBuyCoinDirectEndUnpaid() throws Exception {
        // Unpaid at the first query, well inside the WeChat query's 1.5 s.
        Host.pay.pendingQueries = 0;
        login();
        Host.send("{\"cmd\":\"consumeDiamond\",\"prodId\":\"coin1\",\"prodName\":\"1万金币\",\"prodCount\":\"1\","
                + "\"prodPrice\":\"1\",\"appInfo\":\"a1\",\"gameId\":\"-1\"}");
        assertEquals("coin1", last("/open/v4/pay/consume").params.get("prodId"));
        assertEquals("wxh5", last("/open/v4/pay/order").params.get("chargeType"));
        payInWeixinAndComeBack();
        assertTrue(await("consume_diamond_failed_ret").getString("orderId").startsWith("PO"));

        Host.send("{\"cmd\":\"buyCoinDirect\",\"prodId\":\"coin1\",\"prodName\":\"1万金币\",\"prodCount\":\"1\","
                + "\"prodPrice\":\"1\",\"appInfo\":\"a2\",\"gameId\":\"-1\"}");
        assertEquals("a2", last("/open/v4/pay/order").params.get("appInfo"));
        payInWeixinAndComeBack();
        assertEquals("订单未支付", await("buy_coin_direct_failed_ret").getString("info"));

        // No WeChat on the phone: the page's hand-over to its app fails, the order is cancelled
        // and the page closes.
        Host.send("{\"cmd\":\"buyCoinDirect\",\"prodId\":\"coin1\",\"prodName\":\"1万金币\",\"prodCount\":\"1\","
                + "\"prodPrice\":\"1\",\"appInfo\":\"a4\",\"gameId\":\"-1\"}");
        ActivityController<AlriTraWcActivity> wc = openWeixin();
        int cancels = VendorServer.get().received("/open/v4/pay/cancelOrder").size();
        WebView page = (WebView) wc.get().findViewById("webview");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://wap/pay?prepayid=wx1");
        Host.settle(1000);
        assertEquals(cancels + 1, VendorServer.get().received("/open/v4/pay/cancelOrder").size());
        assertEquals("1", last("/open/v4/pay/cancelOrder").params.get("reason"));
        assertTrue(wc.get().isFinishing());
    }

    /**
     * payDiamond and a cancelled order: leaving the Alipay page with back cancels the order
     * on the server; the type list stays, and closing it gives buy_back_ret.
     */
    @Test
    public void payDiamondCancelledOnThePageReachesTheServer() throws Exception {
        login();
        Host.send("{\"cmd\":\"payDiamond\",\"diamondId\":\"diamond60\",\"diamondCount\":\"60\",\"diamondName\":\"60钻石\","
                + "\"diamondPrice\":\"6\",\"appInfo\":\"a3\",\"isShowSuccess\":\"1\",\"gameId\":\"-1\"}");
        AlriTraH5PayActivity page = Host.open(AlriTraH5PayActivity.class);
        page.onBackPressed();
        Host.settle(1000);
        VendorServer.Request cancel = last("/open/v4/pay/cancelOrder");
        assertEquals(last("/open/v4/pay/order").params.get("chargeType"), cancel.params.get("chargeType"));
        assertEquals("1", cancel.params.get("reason"));
        assertTrue(cancel.params.get("platformOrderId").startsWith("PO"));
        assertNull(reply("buy_back_ret"));
        shown(AlriTraPayTypeDialog.class, true).findViewById(id("sdk_image_close")).performClick();
        Host.settle(500);
        assertNotNull(reply("buy_back_ret"));
        assertNull(reply("pay_diamond_success_ret"));
    }

    /**
     * The diamonds the server sells, once logged in; before that the server refuses. A
     * diamond taken from the list goes through payDiamond to the unpaid result.
     */
    @Test
    public void requestDiamondListAnswersTheServersDiamonds() throws Exception {
        Host.pay.pendingQueries = 0;
        Host.start(null);
        Host.send("{\"cmd\":\"requestDiamondList\"}");
        assertEquals("请先登录", reply("request_diamond_list_failed_ret").getString("errorInf"));
        signIn();
        Host.send("{\"cmd\":\"requestDiamondList\"}");
        JSONArray list = reply("request_diamond_list_success_ret").getJSONArray("diamonds");
        assertEquals(2, list.length());
        JSONObject d = list.getJSONObject(0);
        assertEquals("diamond300", d.getString("id"));
        Host.send(new JSONObject().put("cmd", "payDiamond").put("diamondId", d.getString("id"))
                .put("diamondCount", String.valueOf(d.getInt("count"))).put("diamondName", d.getString("name"))
                .put("diamondPrice", d.getString("price")).put("appInfo", "a4").put("isShowSuccess", "1")
                .put("gameId", "-1").toString());
        payInWeixinAndComeBack();
        assertEquals("订单未支付", await("pay_diamond_failed_ret").getString("info"));
    }

    /**
     * The single-player purchase goes to the DK pay centre, which takes no money; the order
     * is cancelled on the server and the game gets buy_danji_product_cancel_ret.
     */
    @Test
    public void buyDanjiProductThroughTheDkPayCentreIsNotPaid() throws Exception {
        login();
        Host.send("{\"cmd\":\"buyDanjiProduct\",\"prodId\":\"danji1\",\"prodName\":\"单机礼包\",\"prodPrice\":\"2\","
                + "\"gameId\":\"-1\"}");
        assertEquals("bridetra", last("/open/v4/pay/order").params.get("chargeType"));
        assertEquals("0", last("/open/v4/pay/cancelOrder").params.get("reason"));
        assertEquals("danji1", reply("buy_danji_product_cancel_ret").getString("prodId"));
        assertNull(reply("buy_danji_product_success_ret"));
    }

    /**
     * Picking WeChat in the type list orders it (wxwap) and opens WeChat by the order's deep
     * link.
     */
    @Test
    public void pickedWeixinWapOpensTheOrdersDeepLink() throws Exception {
        login();
        Host.send("{\"cmd\":\"buy\",\"productId\":\"coin6\",\"productName\":\"6万金币\",\"orderId\":\"g2\"}");
        ListView list = (ListView) shown(AlriTraPayTypeDialog.class, true).findViewById("pay_types");
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Host.settle(1000);
        assertEquals("wxwap", last("/open/v4/pay/order").params.get("chargeType"));
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !AlriTraWcActivity.class.getName().equals(next.getComponent().getClassName())) {
            continue;
        }
        AlriTraWcActivity wc = Robolectric.buildActivity(AlriTraWcActivity.class, next).setup().get();
        Intent weixin = shadowOf(wc).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, weixin.getAction());
        assertTrue(weixin.getDataString().startsWith("weixin://wap/pay?order=PO"));
    }

    /**
     * With no network the pay is not sent and the game hears so (pay_processing_ret); a
     * product with no pay types fails; an order still pending when the WeChat query gives up is
     * cancelled on the server, and the game gets buy_back_ret and pay_processing_ret.
     */
    @Test
    public void noNetworkNoPayTypesAndPendingOrder() throws Exception {
        login();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo mobile = cm.getNetworkInfo(0);
        shadowOf(cm).setNetworkInfo(0, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.DISCONNECTED, 0, 0, true, android.net.NetworkInfo.State.DISCONNECTED));
        Host.send("{\"cmd\":\"buy\",\"productId\":\"coin6\",\"productName\":\"6万金币\",\"orderId\":\"g3\"}");
        assertEquals("网络异常", reply("pay_processing_ret").getString("info"));
        assertNull(last("/open/v4/pay/charge"));
        shadowOf(cm).setNetworkInfo(0, mobile);

        ShadowFrameworkHelper.reset();
        Host.send("{\"cmd\":\"buy\",\"productId\":\"gift0\",\"productName\":\"赠品\",\"orderId\":\"g4\"}");
        assertNotNull(reply("buy_failed_ret"));
        assertNull(last("/open/v4/pay/order"));

        ShadowFrameworkHelper.reset();
        Host.pay.pendingQueries = 100;
        Host.send("{\"cmd\":\"buy\",\"productId\":\"coin1\",\"productName\":\"1万金币\",\"orderId\":\"g5\"}");
        payInWeixinAndComeBack();
        assertNotNull(await("pay_processing_ret"));
        assertNotNull(shown(AlriTraPayWaitingDialog.class, false));
        assertEquals(last("/open/v4/pay/order").params.get("chargeType"), last("/open/v4/pay/cancelOrder").params.get("chargeType"));
        assertNotNull(reply("buy_back_ret"));
    }
}
