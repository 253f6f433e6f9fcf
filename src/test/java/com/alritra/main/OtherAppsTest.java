package com.alritra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alritra.host.Host;
import com.alritra.host.ShadowFrameworkHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {
    private ActivityController<GameActivity> controller;
    private GameActivity game;
    private ShadowActivity screen;
    private ShadowPackageManager packages;

    @Before
    public void setUp() {
        ShadowFrameworkHelper.reset();
        controller = Host.start(null);
        game = controller.get();
        screen = shadowOf(game);
        packages = shadowOf(game.getPackageManager());
        screen.clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /** Puts an app with a launcher screen on the device. */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        packages.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
    }

    private JSONObject lastReply() throws Exception {
        return new JSONObject(ShadowFrameworkHelper.replies.get(ShadowFrameworkHelper.replies.size() - 1));
    }

    @Test
    public void requestedViewModeChangeIsReported() {
        FrameworkHelper.changeViewMode(1);
        Host.settle(200);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        // the device turns the screen
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        Host.settle(500);
        assertEquals("[onChangeViewMode(0)]", ShadowFrameworkHelper.calls.toString());
        // a turn the game did not ask for is not reported
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        Host.settle(500);
        assertEquals(1, ShadowFrameworkHelper.calls.size());
    }

    @Test
    public void sharesPicturesWithTheChosenApp() throws Exception {
        File pic = new File(game.getFilesDir(), "share/p.png");
        pic.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FrameworkHelper.shareWithSystem("{\"content\":\"c\",\"picPath0\":\"" + pic + "\"}");
        Host.settle(200);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(screen.getNextStartedActivity());

        install("com.tencent.mm");
        FrameworkHelper.shareWithSystem("{\"content\":\"c\",\"sharType\":\"friend\",\"picPath0\":\"" + pic + "\"}");
        Intent share = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", share.getComponent().getClassName());
        Uri copy = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(FrameworkHelper.getSdCardSharePicPath() + "/p.png", copy.getPath());
        assertTrue(new File(copy.getPath()).isFile());

        FrameworkHelper.shareWithSystem("{\"package\":\"choose\",\"title\":\"t\",\"content\":\"words\"}");
        Intent chooser = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertEquals("words", text.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void findsAndOpensOtherApps() throws Exception {
        install("com.third");
        assertTrue(FrameworkHelper.checkPackageInstalled("com.third"));
        assertFalse(FrameworkHelper.checkPackageInstalled("com.none"));

        Host.send("{\"cmd\":\"third_app_install_or_not\",\"packageName\":\"COM.third\",\"scheme\":\"s://\",\"appCode\":3}");
        JSONObject reply = lastReply();
        assertEquals("third_app_install_ret", reply.getString("cmd"));
        assertEquals(3, reply.getInt("appCode"));
        assertTrue(reply.getBoolean("installed"));
        Host.send("{\"cmd\":\"third_app_install_or_not\",\"packageName\":\"com.none\",\"scheme\":\"\",\"appCode\":\"1\"}");
        assertFalse(lastReply().getBoolean("installed"));

        Host.send("{\"cmd\":\"open_third_app\",\"packageName\":\"com.third\",\"scheme\":\"s://\",\"appCode\":3}");
        assertEquals("com.third.Main", screen.getNextStartedActivity().getComponent().getClassName());
        FrameworkHelper.openThirdApp("com.none", "", 0);
        FrameworkHelper.downLoadAppByBrowser("");
        assertNull(screen.getNextStartedActivity());

        FrameworkHelper.downLoadAppByBrowser("http://apps.example/a.apk");
        Intent browser = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://apps.example/a.apk", browser.getDataString());
    }

    @Test
    public void installsOrPatchesUpdates() throws Exception {
        File installed = new File(game.getFilesDir(), "base.apk");
        Files.write(installed.toPath(), new byte[] {1, 2, 3});
        packages.getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.sourceDir = installed.getPath();
        PackageInfo self = new PackageInfo();
        self.packageName = game.getPackageName();

        // the same build again is deleted, not installed
        File same = new File(game.getFilesDir(), "same.apk");
        Files.write(same.toPath(), new byte[] {1, 2, 3});
        packages.setPackageArchiveInfo(same.getPath(), self);
        FrameworkHelper.installAPK(same.getPath());
        assertFalse(same.exists());
        assertNull(screen.getNextStartedActivity());

        File newer = new File(game.getFilesDir(), "newer.apk");
        Files.write(newer.toPath(), new byte[] {4, 5});
        packages.setPackageArchiveInfo(newer.getPath(), self);
        FrameworkHelper.installAPK(newer.getPath());
        Intent installer = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(newer.getPath(), installer.getData().getPath());

        FrameworkHelper.patchAndInstallAPK(newer.getPath(), "");
        FrameworkHelper.patchAndInstallAPK(newer.getPath() + ".none", "abc");
        FrameworkHelper.patchAndInstallAPK(newer.getPath(), "abc");
        assertEquals("[nativePatchAPK(" + installed + ", " + newer + ", abc)]", ShadowFrameworkHelper.calls.toString());
    }

    @Test
    public void dialsAndReboots() {
        Host.send("{\"cmd\":\"callTelephone\",\"phoneNum\":\"10086\"}");
        Intent dial = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        Host.send("{\"cmd\":\"rebootApp\"}");
        Intent restart = screen.getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
