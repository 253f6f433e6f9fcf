package com.alritra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alritra.host.Host;
import com.alritra.host.ShadowFrameworkHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        ShadowFrameworkHelper.reset();
        Host.start(null);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /**
     * Delivers the intent as the system does, from another process: its action an equal, new
     * string.
     */
    private void deliver(Intent intent) {
        app.sendBroadcast(new Intent(intent).setAction(new String(intent.getAction())));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alarmPostsNotificationWhoseTapReachesTheEngine() {
        FrameworkHelper.pushLocalNotification("daily", "Chips are waiting", 30.9);
        long at30 = alarms.peekNextScheduledAlarm().triggerAtTime;
        FrameworkHelper.pushLocalNotification("weekly", "Weekly match", 600);
        FrameworkHelper.cancelLocalNotification("weekly");
        FrameworkHelper.resetLocalNotification("daily", 90);
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(60_000, alarm.triggerAtTime - at30);

        deliver(shadowOf(alarm.operation).getSavedIntent());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getNotification(1);
        assertEquals("Chips are waiting", shown.extras.getString(Notification.EXTRA_TITLE));

        // The game has been in front for over a minute when the player taps the notification.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, GameActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        deliver(shadowOf(shown.contentIntent).getSavedIntent());
        assertEquals(Collections.singletonList("handleLocalNotification(daily)"), ShadowFrameworkHelper.calls);
        assertNull(shadowOf(nm).getNotification(1));
        assertEquals(GameActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelAllDropsEveryAlarmAndUnknownKeysAreIgnored() {
        FrameworkHelper.pushLocalNotification("a", "A", 10);
        FrameworkHelper.pushLocalNotification("b", "B", 20);
        FrameworkHelper.resetLocalNotification("c", 5);
        FrameworkHelper.cancelLocalNotification("c");
        assertEquals(2, alarms.getScheduledAlarms().size());
        FrameworkHelper.cancelAllLocalNotifications();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
