package com.alritra.gamesdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.model.PayType;
import com.alritra.gamesdk.pay.model.ProductInfo;
import com.alritra.host.Host;
import com.alritra.host.ShadowFrameworkHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayDialogsTest {
    private final List<String> heard = new ArrayList<>();

    @After
    public void tearDown() {
        Host.stop();
    }

    private SDKDialog.One one() {
        return new SDKDialog.One() {
            public void onButtonClick(Dialog dialog) {
                heard.add("button");
            }

            public void onClose() {
                heard.add("close");
            }
        };
    }

    private SDKDialog.Two two() {
        return new SDKDialog.Two() {
            public void onButtonClick(Dialog dialog, int which) {
                heard.add("button" + which);
            }

            public void onClose() {
                heard.add("close");
            }
        };
    }

    private static String text(Dialog d, String id) {
        return ((TextView) d.findViewById(id(d, id))).getText().toString();
    }

    private static int id(Dialog d, String name) {
        return d.getContext().getResources().getIdentifier(name, "id", d.getContext().getPackageName());
    }

    private static void click(Dialog d, String id) {
        d.findViewById(id(d, id)).performClick();
    }

    private static PayEventData.PayData product(String price, int types) {
        PayEventData.PayData data = new PayEventData.PayData();
        data.productInfo = new ProductInfo();
        data.productInfo.prodName = "6万金币";
        data.productInfo.prodPrice = price;
        data.productInfo.types = new ArrayList<PayType>();
        for (int i = 0; i < types; i++) {
            data.productInfo.types.add(new PayType());
        }
        return data;
    }

    /**
     * Every dialog DialogFactory builds opens with its layout, shows its texts and answers
     * its listener from its buttons.
     */
    @Test
    public void eachPayDialogShowsItsViewsAndAnswersItsListener() throws Exception {
        ShadowFrameworkHelper.reset();
        Host.start(null);
        Activity act = SDKWrapper.getInstance().getAct();

        assertEquals("加载中…", text(DialogFactory.loading(), "content"));

        Dialog d = DialogFactory.createOneButtonDialog(act, "标题", "内容", one());
        assertEquals("标题", text(d, "title"));
        click(d, "submit");
        d = DialogFactory.createTwoButtonsDialog(act, "内容", two());
        assertEquals("提示", text(d, "title"));
        click(d, "cancel");
        click(d, "submit");
        d = DialogFactory.createLoginConfirmDialog(act, "内容", two());
        assertEquals("原账号登录", text(d, "cancel"));
        click(d, "submit");
        assertEquals("[button, button0, button1, button1]", heard.toString());

        heard.clear();
        d = DialogFactory.createPayWaitingDialog(product("6", 1).productInfo, one());
        assertEquals("正在确认支付结果，请稍候", text(d, "tip"));
        assertEquals("6元", text(d, "sdk_text_goods_price"));
        click(d, "sdk_image_close");
        assertFalse(d.isShowing());
        d = DialogFactory.createPayFailDialog(product("6", 2), "订单未支付", (SDKDialog.Fail) null);
        assertEquals("换个方式支付", text(d, "submit"));
        d = DialogFactory.createPayFailDialog(product("6", 2), "订单未支付", new SDKDialog.Fail() {
            public void onButtonClick(Dialog dialog) {
                heard.add("another");
            }

            public void onClose() {
            }
        });
        click(d, "submit");
        d = DialogFactory.createPaySucessDialog(one());
        assertEquals("您获得了额外奖励", text(d, "content"));
        click(d, "submit");
        d = DialogFactory.createPayExchangeDialog("6万金币", null, one());
        assertEquals("已为您兑换6万金币", text(d, "tips"));
        click(d, "sdk_image_close");
        d = DialogFactory.createProtocolDialog(act, "http://www.gamesdk.example/protocol.html", one());
        assertEquals("http://www.gamesdk.example/protocol.html",
                shadowOf((WebView) d.findViewById(id(d, "content"))).getLastLoadedUrl());
        click(d, "sdk_image_close");
        assertEquals("[close, another, button, close, close]", heard.toString());

        heard.clear();
        d = DialogFactory.createCardPayDialog(product("25", 2), new SDKDialog.Card() {
            public void onButtonClick(Dialog dialog, int which) {
                heard.add("card" + which);
            }

            public void onClose() {
            }
        });
        assertFalse(d.findViewById(id(d, "level_20")).isEnabled());
        assertTrue(d.findViewById(id(d, "level_30")).isSelected());
        ((EditText) d.findViewById(id(d, "card_number"))).setText("1234567890");
        ((EditText) d.findViewById(id(d, "card_password"))).setText("654321");
        click(d, "submit");
        click(d, "another_way");
        assertEquals("[card1, card-1]", heard.toString());
    }
}
