package com.alritra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.alritra.gamesdk.Engine;
import com.alritra.host.Host;
import com.alritra.host.ShadowFrameworkHelper;
import com.alritra.host.VendorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    private GameActivity game;
    private ShadowActivity screen;
    private String dir;

    @Before
    public void setUp() {
        Host.reset();
        game = Host.start(null).get();
        screen = shadowOf(game);
        dir = game.getFilesDir() + "/shots";
        // the device's camera and gallery apps
        installApp("com.camera", new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        installApp("com.gallery", new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private void installApp(String pkg, Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static Bitmap picture() {
        return Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
    }

    private static File write(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private String lastCall() {
        return ShadowFrameworkHelper.calls.get(ShadowFrameworkHelper.calls.size() - 1);
    }

    /** Answers the gallery with a picture, then returns the crop request that follows. */
    private Intent pick() throws Exception {
        Intent gallery = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File original = write(new File(game.getFilesDir(), "gallery/a.png"));
        screen.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(original)));
        Intent crop = screen.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        return crop;
    }

    @Test
    public void cameraPictureIsSavedOrCancelled() {
        FrameworkHelper.openCamera(dir);
        Intent camera = screen.getNextStartedActivityForResult().intent;
        screen.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture()));
        Host.settle(500);
        String call = lastCall();
        assertTrue(call, call.matches("finishOpenCamera\\(true, " + dir + "/IMG_\\d{8}_\\d{6}\\.png\\)"));
        assertTrue(new File(call.substring(23, call.length() - 1)).isFile());

        FrameworkHelper.openCamera(dir);
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Host.settle(500);
        assertEquals("finishOpenCamera(false, " + dir + ")", lastCall());

        // a camera app that answers OK with no picture
        FrameworkHelper.openCamera(dir);
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Host.settle(500);
        assertEquals("finishOpenCamera(false, )", lastCall());
    }

    @Test
    public void pickedPictureIsCroppedAndResaved() throws Exception {
        FrameworkHelper.pickAndResavePhoto(dir);
        Intent crop = pick();
        write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent());
        Host.settle(500);
        assertTrue(lastCall(), lastCall().matches("finishPickResave\\(true, " + dir + "/IMG_\\d{8}_\\d{6}\\.png\\)"));

        // a crop app that writes its output and answers OK with no intent
        FrameworkHelper.pickAndResavePhoto(dir);
        crop = pick();
        write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        screen.receiveResult(crop, Activity.RESULT_OK, null);
        Host.settle(500);
        assertTrue(lastCall(), lastCall().matches("finishPickResave\\(true, " + dir + "/IMG_\\d{8}_\\d{6}\\.png\\)"));

        // a cancelled crop, then a cancelled pick
        FrameworkHelper.pickAndResavePhoto(dir);
        screen.receiveResult(pick(), Activity.RESULT_CANCELED, null);
        Host.settle(500);
        assertEquals("finishPickResave(false, " + dir + ")", lastCall());
        FrameworkHelper.pickAndResavePhoto(dir);
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Host.settle(500);
        assertEquals(4, ShadowFrameworkHelper.calls.size());
        assertEquals("finishPickResave(false, " + dir + ")", lastCall());
    }

    @Test
    public void avatarAndLifePicturesArePicked() throws Exception {
        Host.send("{\"cmd\":\"loginByType\",\"loginType\":\"tyGuest\"}");
        String userId = String.valueOf(Engine.await("login_success_ret").getInt("userId"));
        // the cropped picture goes on to the SDK's upload, which answers the game
        Host.send("{\"cmd\":\"setUserAvatar\"}");
        Intent crop = pick();
        write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertEquals("http://head.example/" + userId + ".jpg", Engine.await("set_user_avatar_success_ret").getString("purl"));
        List<VendorServer.Request> heads = VendorServer.get().received("/open/v3/user/uploadHead");
        assertEquals(userId, heads.get(heads.size() - 1).params.get("userId"));

        // the life picture's path comes from the gallery's media store
        Host.send("{\"cmd\":\"postLifePic\"}");
        Intent gallery = screen.getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://com.gallery.files/images/7");
        PathCursor cursor = new PathCursor(write(new File(game.getFilesDir(), "gallery/life.png")).getPath());
        shadowOf(game.getContentResolver()).setCursor(picked, cursor);
        screen.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(cursor.read && cursor.closed);
        assertNotNull(Engine.await("post_life_pic_success_ret"));
        assertNotNull(Host.social.lifePics.get(userId));
    }

    private static class PathCursor extends BaseCursor {
        final String path;
        boolean read = false;
        boolean closed = false;

        PathCursor(String path) {
            this.path = path;
        }

        @Override
        public boolean moveToFirst() {
            return true;
        }

        @Override
        public int getColumnIndex(String column) {
            return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1;
        }

        @Override
        public String getString(int column) {
            read = column == 0;
            return path;
        }

        @Override
        public void close() {
            closed = true;
        }
    }
}
