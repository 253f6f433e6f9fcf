package com.alritra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alritra.host.Host;
import com.alritra.host.ShadowFrameworkHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartDetailsTest {
    private final List<String> calls = ShadowFrameworkHelper.calls;

    @Before
    public void setUp() {
        ShadowFrameworkHelper.reset();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Intent link(String from, String params) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("alritraddz://enter?from=" + from + "&enterParams=" + params));
    }

    @Test
    public void splashAndDeepLinksReachTheEngine() {
        ActivityController<GameActivity> game = Host.start("alritraddz://enter?from=mail&enterParams=room7");
        assertEquals(View.VISIBLE, game.get().splashView.getVisibility());
        Host.send("{\"cmd\":\"hideSplashView\"}");
        assertEquals(View.INVISIBLE, game.get().splashView.getVisibility());

        idle(2000);
        assertTrue(calls.contains("handleRemoteNotification(, |mail, room7, 0)"));

        game.newIntent(link("push", "p2"));
        game.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alritraddz://enter?from=half")));
        idle(2000);
        assertTrue(calls.contains("handleRemoteNotification(, |push, p2, 0)"));
        assertEquals(2, calls.size());
    }

    @Test
    public void secondGameScreenHandsOverAndFinishes() {
        ActivityController<GameActivity> first = Host.start(null);
        ActivityController<GameActivity> second = Robolectric.buildActivity(GameActivity.class, link("share", "p3")).create();
        assertTrue(second.get().isFinishing());
        assertSame(first.get(), AppContext.getIns().getGameActivity());

        first.pause().resume();
        idle(2000);
        assertEquals("handleRemoteNotification(, |share, p3, 0)", calls.get(0));
        second.destroy();
    }

    @Test
    public void firstRunExtractsTheArchivesOnce() throws Exception {
        // Not named libgame.so: the host JVM would really load that one (only loadLibrary is a no-op).
        TestAssets.add("libgame.so.7z", TestAssets.sevenZ("lib/libgame.so", "ELF"));
        TestAssets.add("games.7z", TestAssets.sevenZ("games/hall/main.lua", "print('hall')"));
        ActivityController<GameActivity> first = Robolectric.buildActivity(GameActivity.class).create();
        GameActivity game = first.get();
        ViewGroup frame = (ViewGroup) game.splashView.getParent();
        TextView tip = (TextView) frame.getChildAt(1);
        assertNull(game.getGLSurfaceView());
        first.start().postCreate(null).resume().visible();
        for (int i = 0; i < 100 && tip.getParent() != null; i++) {
            Host.settle(100);
        }
        assertEquals("正在解压资源 100%........(仅首次启动)", tip.getText().toString());
        File main = new File(game.getFilesDir(), "games/hall/main.lua");
        assertEquals("print('hall')", new String(Files.readAllBytes(main.toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(game.getFilesDir(), "lib/libgame.so").exists());
        assertNotNull(game.getGLSurfaceView());
        assertSame(game.splashView, frame.getChildAt(frame.getChildCount() - 1));
        assertEquals(1, ShadowLog.getLogsForTag("BI_EVENT_ID_ENTER_GAME").size());

        // The next start of the app finds this version's stub and does not extract again.
        first.pause().stop().destroy();
        AppContext.getIns().setGameActivity(null);
        main.delete();
        game = Host.start(null).get();
        assertNotNull(game.getGLSurfaceView());
        assertFalse(main.exists());
        assertEquals(2, ShadowLog.getLogsForTag("BI_EVENT_ID_ENTER_GAME").size());
    }
}
