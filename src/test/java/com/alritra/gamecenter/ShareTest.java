package com.alritra.gamecenter;

import static com.alritra.gamesdk.Engine.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alritra.doudizhu.main.R;
import com.alritra.doudizhu.main.wxapi.WXEntryActivity;
import com.alritra.gamecenter.android.third.WeixinShare;
import com.alritra.host.Host;
import com.alritra.host.VendorServer;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    static final String URL = "{\"cmd\":\"share\",\"room\":\"房间888\",\"prize\":\"赢了100\",\"type\":\"1\","
            + "\"shareType\":\"url\",\"url\":\"http://game.example/room/888\"}";

    @Before
    public void setUp() {
        Host.reset();
        WXAPIFactory.sent.clear();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    static void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** WeChat answers the share, as it does by starting the app's WXEntryActivity. */
    static void wechatAnswers(int errCode) {
        Intent reply = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("_wxapi_command_type", 2).putExtra("_wxapi_baseresp_errcode", errCode);
        Robolectric.buildActivity(WXEntryActivity.class, reply).setup();
        Host.settle(500);
    }

    /** A link and a picture go to WeChat, and its answers come back to the game. */
    @Test
    public void shareUrlAndPictureThroughWechat() throws Exception {
        installWechat();
        Host.start(null);

        Host.send(URL);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(0);
        assertEquals("房间888", req.message.title);
        assertEquals("http://game.example/room/888", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        wechatAnswers(0);
        assertEquals(0, await("weixin_share_success_ret").getInt("errCode"));

        File pic = File.createTempFile("share", ".png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", pic);
        Host.send("{\"cmd\":\"share\",\"room\":\"\",\"prize\":\"\",\"type\":\"0\",\"shareType\":\"pic\",\"pic\":\""
                + pic.getPath() + "\"}");
        req = (SendMessageToWX.Req) WXAPIFactory.sent.get(1);
        assertTrue(req.message.mediaObject instanceof WXImageObject);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        wechatAnswers(-2);
        assertEquals(-2, await("weixin_share_failed_ret").getInt("errCode"));
    }

    /**
     * With a share config for this client, a share goes out under the server's app id as the
     * server's picture, downloaded, to the timeline.
     */
    @Test
    public void configuredShareSendsTheServersPicture() throws Exception {
        installWechat();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB), "png", png);
        VendorServer.get().files.put("/share/888.png", png.toByteArray());
        Host.social.shareConfigs.put(RuntimeEnvironment.getApplication().getString(R.string.alritra_clientId),
                new JSONObject().put("wechatid", "wx1111").put("pic", "http://cdn.vendor.example/share/888.png"));
        Host.start(null);
        Host.send(URL);
        for (int i = 0; i < 20 && WXAPIFactory.sent.isEmpty(); i++) {
            Host.settle(250);
        }
        assertEquals("wx1111", WeixinShare.getInstance().getCurrentWxAppId());
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(0);
        assertTrue(req.message.mediaObject instanceof WXImageObject);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
    }

    /** Without WeChat on the device nothing is sent and the player is told so. */
    @Test
    public void noWechatNoShare() throws Exception {
        Host.start(null);
        Host.send(URL);
        assertTrue(WXAPIFactory.sent.isEmpty());
        assertEquals("没有安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
