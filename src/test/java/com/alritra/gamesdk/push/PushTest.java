package com.alritra.gamesdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.alritra.gamesdk.Engine;
import com.alritra.host.Host;
import com.alritra.host.ShadowFrameworkHelper;
import com.alritra.host.VendorServer;
import com.alritra.main.GameActivity;

import cn.jpush.android.api.JPushInterface;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    static final String NOTIFY = "{\"alert\":\"好友邀请你打牌\",\"typushid\":\"tp7\",\"payload\":\"room=88\","
            + "\"packageName\":\"com.alritra.doudizhu.main\"}";

    @After
    public void tearDown() {
        Host.stop();
    }

    /** JPush's broadcast for a tapped notification, as the push service sends it. */
    static void notificationOpened(Application app) throws Exception {
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject().put("payload", NOTIFY).toString());
        app.sendBroadcast(opened);
        Host.settle(1000);
    }

    /** The token server got this token for this user (earlier runs' submits may still come in). */
    static boolean submitted(String userId, String token) {
        for (VendorServer.Request r : VendorServer.get().received("/open/v3/push/submitPushToken")) {
            if (userId.equals(r.params.get("userId")) && token.equals(r.params.get("token"))
                    && "jpush".equals(r.params.get("type"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The game starts JPush, its registration id reaches the token server once a user is
     * signed in (the submit looks for one every 10 s), and a tapped notification reaches the game
     * in front.
     */
    @Test
    public void tokenSubmittedAndNotificationReachesGame() throws Exception {
        Engine.startSignedIn();
        Application app = RuntimeEnvironment.getApplication();
        String token = JPushInterface.getRegistrationID(app);
        long end = System.currentTimeMillis() + 15000;
        while (!submitted(Engine.userId, token) && System.currentTimeMillis() < end) {
            Host.settle(500);
        }
        assertTrue(submitted(Engine.userId, token));

        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = new ComponentName(app, "com.alritra.main.GameActivity");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(front));
        // A notification sent from the push console carries no payload.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_ALERT, "活动开始了"));
        Host.settle(200);
        ShadowFrameworkHelper.reset();
        notificationOpened(app);
        assertTrue(ShadowFrameworkHelper.calls.toString(), ShadowFrameworkHelper.calls
                .contains("handleRemoteNotification(好友邀请你打牌, tp7|TYPUSH, room=88, 0)"));
    }

    /**
     * With the game in the background, the tap's launch intent reaches the running game screen
     * (onNewIntent, then its restart), which hands the message to the engine.
     */
    @Test
    public void notificationReachesGameFromBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<GameActivity> game = Host.start(null).pause().stop();
        ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
        home.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Home");
        ActivityManager.RunningTaskInfo ours = new ActivityManager.RunningTaskInfo();
        ours.topActivity = new ComponentName(app, GameActivity.class.getName());
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(home, ours));
        shadowOf(app).clearNextStartedActivities();
        ShadowFrameworkHelper.reset();
        notificationOpened(app);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());
        game.newIntent(launch).restart().resume();
        Host.settle(1000);
        assertTrue(ShadowFrameworkHelper.calls.toString(), ShadowFrameworkHelper.calls
                .contains("handleRemoteNotification(好友邀请你打牌, tp7|TYPUSH, room=88, 2)"));
    }
}
