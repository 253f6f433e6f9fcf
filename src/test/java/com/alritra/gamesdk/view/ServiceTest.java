package com.alritra.gamesdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alritra.gamesdk.activity.AlriTraMainActivity;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.view.ddzService.DdzAskQuestionView;
import com.alritra.gamesdk.view.ddzService.DdzCardAskQuestionView;
import com.alritra.gamesdk.view.ddzService.DdzQuestionInfoView;
import com.alritra.gamesdk.view.ddzService.DdzQuestionListView;
import com.alritra.gamesdk.view.ddzService.DdzServiceContainer;
import com.alritra.gamesdk.view.ddzService.DdzServiceTabsView;
import com.alritra.host.Host;
import com.alritra.host.ServiceServer;
import com.alritra.host.ShadowFrameworkHelper;
import com.alritra.host.VendorServer;
import com.alritra.jscall.SDKWebChromeClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    private ActivityController<AlriTraMainActivity> screen;

    @Before
    public void setUp() {
        Host.reset();
        Host.service = new ServiceServer(VendorServer.get());
        Host.start(null);
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        Host.stop();
    }

    static int replies(String cmd) throws Exception {
        int n = 0;
        synchronized (ShadowFrameworkHelper.replies) {
            for (String r : ShadowFrameworkHelper.replies) {
                if (cmd.equals(new JSONObject(r).optString("cmd"))) {
                    n++;
                }
            }
        }
        return n;
    }

    static List<VendorServer.Request> got(String path) {
        return VendorServer.get().received(path);
    }

    /** Lets the app run until the stand-in has had n requests on this path (the first may need a TLS handshake). */
    static void await(String path, int n) {
        for (long end = System.currentTimeMillis() + 10000; got(path).size() < n && System.currentTimeMillis() < end; ) {
            Host.settle(200);
        }
        Host.settle(1000);
    }

    /** Every view under root (root included) of this class, in tree order. */
    static <T extends View> List<T> all(View root, Class<T> cls) {
        List<T> found = new ArrayList<>();
        if (cls.isInstance(root)) {
            found.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), cls));
            }
        }
        return found;
    }

    /** Opens the service screen the engine command asked for, as the device would. */
    DdzServiceContainer open(String command) {
        Host.send(command);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlriTraMainActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(AlriTraMainActivity.class, next).setup();
        Host.settle(1000);
        return all(screen.get().getWindow().getDecorView(), DdzServiceContainer.class).get(0);
    }

    /** Presses the back image of the screen's top bar, and the system closes the screen. */
    void back(DdzServiceContainer container) {
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        screen = null;
        Host.settle(500);
    }

    void tab(DdzServiceContainer container, int index) {
        all(container, DdzServiceTabsView.class).get(0).getChildAt(index).performClick();
        Host.settle(1000);
    }

    void login() throws Exception {
        Host.send("{\"cmd\":\"loginByType\",\"loginType\":\"tyGuest\"}");
        for (long end = System.currentTimeMillis() + 10000; replies("login_success_ret") == 0 && System.currentTimeMillis() < end; ) {
            Host.settle(200);
        }
        assertEquals(1, replies("login_success_ret"));
    }

    /** Fills the ask form (tab 1) and presses send. */
    DdzCardAskQuestionView ask(DdzServiceContainer container, String phone, String content) {
        tab(container, 1);
        DdzCardAskQuestionView form = all(container, DdzCardAskQuestionView.class).get(0);
        List<EditText> fields = all(form, EditText.class);
        fields.get(0).setText(content);
        fields.get(1).setText(phone);
        all(form, Button.class).get(0).performClick();
        Host.settle(500);
        return form;
    }

    static void ok(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(1000);
    }

    /** The texts of a row of the list as it is on screen. */
    static List<TextView> row(ListView list, int position) {
        return all(list.getChildAt(position - list.getFirstVisiblePosition()), TextView.class);
    }

    /** Asserts every image of these views came from its asset (a missing one falls back to a ColorDrawable). */
    static void drawn(View... roots) {
        for (View root : roots) {
            for (View v : all(root, View.class)) {
                assertTrue(v.toString(), v instanceof WebView || !(v.getBackground() instanceof ColorDrawable));
            }
        }
    }

    /** The screen's images, on every tab, load from assets/alritraRes. */
    @Test
    public void serviceScreenImagesLoadFromAssets() throws Exception {
        DdzServiceContainer container = open("{\"cmd\":\"showCustomerService\"}");
        drawn(container);
        tab(container, 1);
        drawn(container);
        tab(container, 2);
        ListView list = all(container, ListView.class).get(0);
        drawn(container, list.getAdapter().getView(0, null, list));
        assertTrue(list.getDivider() instanceof BitmapDrawable);
    }

    /** The engine shows and hides the float window over the game; the home key hides it while watched. */
    @Test
    public void floatWindowShowsHidesAndHomeKeyHidesIt() throws Exception {
        Activity game = SDKWrapper.getInstance().getAct();
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        Host.send("{\"cmd\":\"openFloatWnd\"}");
        List<TextView> wins = new ArrayList<>();
        for (TextView v : all(game.getWindow().getDecorView(), TextView.class)) {
            if ("悬浮窗".equals(v.getText().toString())) {
                wins.add(v);
            }
        }
        assertEquals(1, wins.size());
        TextView win = wins.get(0);
        assertEquals(View.VISIBLE, win.getVisibility());
        Host.send("{\"cmd\":\"hideFloatWnd\"}");
        assertEquals(View.GONE, win.getVisibility());

        Host.send("{\"cmd\":\"openFloatWnd\"}");
        Host.send("{\"cmd\":\"registerHomeKeyReceiver\"}");
        game.sendBroadcast(home);
        Host.settle(500);
        assertEquals(View.GONE, win.getVisibility());
        Host.send("{\"cmd\":\"unregisterHomeKeyReceiver\"}");
        Host.send("{\"cmd\":\"openFloatWnd\"}");
        game.sendBroadcast(home);
        Host.settle(500);
        assertEquals(View.VISIBLE, win.getVisibility());
    }

    /** ShowForum opens the service screen (help page first); its back button answers the engine. */
    @Test
    public void showForumOpensServiceScreenAndBackAnswersEngine() throws Exception {
        DdzServiceContainer container = open("{\"cmd\":\"showForum\",\"url\":\"forum\"}");
        assertEquals(3, all(container, DdzServiceTabsView.class).get(0).getChildCount());
        WebView help = all(container.webview.getChildAt(0), WebView.class).get(0);
        assertEquals(DdzServiceTabsView.web_url, shadowOf(help).getLastLoadedUrl());
        assertTrue(shadowOf(help).getWebChromeClient() instanceof SDKWebChromeClient);
        assertEquals(0, replies("show_bbs_back_ret"));
        back(container);
        assertEquals(1, replies("show_bbs_back_ret"));
    }

    /** ShowCustomerService opens the same screen and answers the same way. */
    @Test
    public void showCustomerServiceOpensServiceScreen() throws Exception {
        back(open("{\"cmd\":\"showCustomerService\"}"));
        assertEquals(1, replies("show_bbs_back_ret"));
    }

    /** A good question reaches the stand-in; the answer shows and the form moves on to the list. */
    @Test
    public void askQuestionReachesServerThenListShows() throws Exception {
        login();
        DdzServiceContainer container = open("{\"cmd\":\"showCustomerService\"}");
        DdzCardAskQuestionView form = ask(container, "13800000000", "牌局卡住了");
        await("/api/getData", 1);
        VendorServer.Request sent = got("/api/getData").get(0);
        assertEquals("cs.gamesdk.example", sent.host);
        assertEquals("13800000000", sent.params.get("phone"));
        assertEquals("牌局卡住了", sent.params.get("content"));
        ok("提交成功");
        await("/api/userList", 2);
        assertEquals("", all(form, EditText.class).get(0).getText().toString());
        ListView list = all(all(container, DdzQuestionListView.class).get(0), ListView.class).get(0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("未受理", row(list, 1).get(1).getText().toString());
    }

    /** The ask form's phone rules: each shows the form's own message and nothing is sent. */
    @Test
    public void askFormRejectsEmptyPhoneAndPhoneNotStartingWithOne() throws Exception {
        DdzServiceContainer container = open("{\"cmd\":\"showCustomerService\"}");
        DdzCardAskQuestionView form = ask(container, "", "牌局卡住了");
        assertEquals("请填写手机号，以便与您取得联系", all(form, EditText.class).get(1).getError().toString());
        form = ask(container, "23800000000", "牌局卡住了");
        assertEquals("请填写正确手机号，以便与您取得联系", all(form, EditText.class).get(1).getError().toString());
        assertEquals(0, got("/api/getData").size());
    }

    /**
     * My questions from the stand-in with their status; a row opens its thread, "ask more"
     * adds to it (over 150 characters is refused) and returns, "solved" ends it; the screen opens a
     * second time with its list.
     */
    @Test
    public void myQuestionsThreadAskMoreAndSolved() throws Exception {
        login();
        DdzServiceContainer container = open("{\"cmd\":\"showCustomerService\"}");
        ask(container, "13800000000", "金币没到账");
        await("/api/getData", 1);
        ok("提交成功");
        String qid = Host.service.idOf("金币没到账");
        Host.service.answer(qid, "已补发");
        tab(container, 2);
        await("/api/userList", 3);
        ListView list = all(all(container, DdzQuestionListView.class).get(0), ListView.class).get(0);
        assertEquals("已回复", row(list, 1).get(1).getText().toString());

        list.performItemClick(null, 1, 1);
        await("/api/userDetail", 1);
        assertEquals(qid, got("/api/userDetail").get(0).params.get("id"));
        DdzQuestionInfoView info = all(container, DdzQuestionInfoView.class).get(0);
        ListView thread = all(info, ListView.class).get(0);
        drawn(info);
        assertEquals(2, thread.getAdapter().getCount());
        assertEquals("已补发", row(thread, 1).get(2).getText().toString());

        info.findViewById(11).performClick();
        DdzAskQuestionView more = all(container, DdzAskQuestionView.class).get(0);
        EditText note = all(more, EditText.class).get(0);
        note.setText(new String(new char[151]).replace('\0', 'x'));
        all(more, Button.class).get(0).performClick();
        Host.settle(500);
        assertEquals("补填信息长度不能超过150字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, got("/api/userComment").size());
        note.setText("还是没到");
        all(more, Button.class).get(0).performClick();
        await("/api/userComment", 1);
        await("/api/userDetail", 2);
        assertEquals(qid, got("/api/userComment").get(0).params.get("qid"));
        info = all(container, DdzQuestionInfoView.class).get(0);
        assertEquals(3, all(info, ListView.class).get(0).getAdapter().getCount());

        info.findViewById(10).performClick();
        await("/api/endQuestion", 1);
        assertEquals(qid, got("/api/endQuestion").get(0).params.get("qid"));
        ok("感谢您对示例客服的支持");
        await("/api/userList", 4);
        list = all(all(container, DdzQuestionListView.class).get(0), ListView.class).get(0);
        TextView status = row(list, 1).get(1);
        assertEquals("已完结", status.getText().toString());
        assertEquals(Color.rgb(255, 186, 0), status.getCurrentTextColor());

        back(container);
        container = open("{\"cmd\":\"showCustomerService\"}");
        tab(container, 2);
        await("/api/userList", 6);
        list = all(all(container, DdzQuestionListView.class).get(0), ListView.class).get(0);
        assertEquals("已完结", row(list, 1).get(1).getText().toString());
    }
}
