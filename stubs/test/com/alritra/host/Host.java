/*
 * Host side of the stand-in for the native game: starts the application and its launcher screen
 * under Robolectric, as the device would, and sends engine commands the way libgame.so does,
 * through FrameworkHelper.callJavaFunction.
 */
package com.alritra.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alritra.main.EnterActivity;
import com.alritra.main.FrameworkHelper;
import com.alritra.main.GameActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class Host {
    private static ActivityController<GameActivity> game = null;

    /** Starts EnterActivity (with the deep link, when one is given) and the GameActivity it opens. */
    public static ActivityController<GameActivity> start(String deepLink) {
        Intent launch = new Intent(Intent.ACTION_MAIN);
        if (deepLink != null) {
            launch = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        }
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class, launch).setup().get();
        Intent next = shadowOf(enter).getNextStartedActivity();
        game = Robolectric.buildActivity(GameActivity.class, next).setup();
        settle(1000);
        return game;
    }

    /** Closes the game screen that start opened, as leaving the game does. */
    public static void stop() {
        if (game != null) {
            game.pause().stop().destroy();
            game = null;
        }
    }

    /** Sends one engine command and lets the Java side answer. */
    public static void send(String json) {
        FrameworkHelper.callJavaFunction(json);
        settle(1000);
    }

    /**
     * Runs the main looper, moving its clock on, until nothing new reaches the engine for a while
     * (work on background threads posts back to it) or the time is up.
     */
    public static void settle(long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        int seen = -1;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            int now = ShadowFrameworkHelper.replies.size() + ShadowFrameworkHelper.calls.size();
            if (now == seen && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            seen = now;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
