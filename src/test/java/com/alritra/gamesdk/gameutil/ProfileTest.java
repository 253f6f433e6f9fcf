package com.alritra.gamesdk.gameutil;

import static com.alritra.gamesdk.Engine.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.alritra.gamesdk.Engine;
import com.alritra.host.DeviceProvider;
import com.alritra.host.Host;
import com.alritra.main.GameActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @After
    public void tearDown() {
        Host.stop();
    }

    static File picture(String name) throws Exception {
        return File.createTempFile(name, ".png");
    }

    /**
     * Answers the picker (or crop) the game screen opened, as the device's app would: the picture
     * is in output (or where the crop was asked to write it).
     */
    static void answer(GameActivity game, Uri picked, File output) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(game).getNextStartedActivityForResult();
        if (output == null) {
            output = new File(((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        }
        ImageIO.write(new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB), "png", output);
        shadowOf(game).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Host.settle(2000);
    }

    /** The profile is set, read back, and its head set from a URL, the gallery, and a life picture posted. */
    @Test
    public void profileSetReadHeadAndLifePicture() throws Exception {
        GameActivity game = Engine.startSignedIn();
        DeviceProvider.install();
        Host.send("{\"cmd\":\"setUserInfo\",\"sex\":\"1\",\"name\":\"小明\",\"address\":\"北京\",\"trueName\":\"王明\","
                + "\"phoneNumber\":\"13800000000\",\"idCardNo\":\"1\",\"sdk\":\"alritra\"}");
        JSONObject set = await("set_user_info_success_ret");
        assertEquals("小明", set.getString("name"));
        assertEquals(1, set.getInt("sex"));

        Host.send("{\"cmd\":\"getUserInfo\"}");
        JSONObject got = await("get_platform_user_success_ret");
        assertEquals("小明", got.getString("name"));
        assertEquals("13800000000", got.getString("phonenumber"));

        Host.send("{\"cmd\":\"setPreHeadUrl\",\"url\":\"http://head.example/preset/3.png\"}");
        assertEquals("http://head.example/preset/3.png", await("set_pre_head_success_ret").getString("purl"));

        Host.send("{\"cmd\":\"setUserAvatar\"}");
        File head = picture("head");
        answer(game, Uri.fromFile(head), head);
        answer(game, null, null);
        assertEquals("http://head.example/" + Engine.userId + ".jpg",
                await("set_user_avatar_success_ret").getString("purl"));

        Host.send("{\"cmd\":\"postLifePic\"}");
        File life = picture("life");
        answer(game, DeviceProvider.picture(life.getPath()), life);
        assertNotNull(await("post_life_pic_success_ret"));
        assertNotNull(Host.social.lifePics.get(Engine.userId));
    }

    /** The server's refusals and a picture without a file come back as the *_failed replies. */
    @Test
    public void refusalsAndMissingPictureFail() throws Exception {
        GameActivity game = Engine.startSignedIn();
        DeviceProvider.install();
        Host.send("{\"cmd\":\"setUserInfo\",\"sex\":\"5\",\"name\":\"小明\",\"address\":\"\",\"trueName\":\"\","
                + "\"phoneNumber\":\"\",\"idCardNo\":\"\",\"sdk\":\"alritra\"}");
        assertEquals("性别有误", await("set_user_info_failed_ret").getString("errorInf"));
        Host.send("{\"cmd\":\"setPreHeadUrl\",\"url\":\"ftp://head.example/3.png\"}");
        assertEquals("头像地址有误", await("set_pre_head_failed_ret").getString("errorInf"));
        Host.send("{\"cmd\":\"postLifePic\"}");
        answer(game, DeviceProvider.picture(""), picture("none"));
        assertNotNull(await("post_life_pic_failed_ret"));
    }
}
