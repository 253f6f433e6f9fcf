package com.alritra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.alritra.host.Host;
import com.alritra.host.ShadowFrameworkHelper;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DeviceStateTest {
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void setUp() {
        ShadowFrameworkHelper.reset();
        controller = Host.start(null);
        game = controller.get();
    }

    @After
    public void tearDown() {
        Cocos2dxHelper.setBackgroundMusicPlaying(false);
        Host.stop();
    }

    private void battery(int level, int status) {
        game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_STATUS, status));
        Host.settle(200);
    }

    @Test
    public void reportsStaticAndLiveInfo() throws Exception {
        JSONObject info = new JSONObject(FrameworkHelper.getAllStaticInfo());
        assertEquals(game.getPackageName(), info.getString("packageName"));
        assertEquals(game.getString(com.alritra.doudizhu.main.R.string.alritra_clientId), info.getString("clientId"));

        battery(21, BatteryManager.BATTERY_STATUS_CHARGING);
        JSONObject live = new JSONObject(FrameworkHelper.getRealTimeDynamicInfo());
        assertEquals(42, live.getInt("battery"));
        assertTrue(live.getBoolean("charging"));
        assertTrue(live.has("network") && live.has("time"));
        // a paused game does not listen to the battery
        controller.pause();
        battery(5, BatteryManager.BATTERY_STATUS_DISCHARGING);
        controller.resume();
        assertEquals(42, new JSONObject(FrameworkHelper.getRealTimeDynamicInfo()).getInt("battery"));
    }

    private void call(int state) {
        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        game.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        Host.settle(200);
    }

    @Test
    public void phoneStateReachesThePlayingGameInFront() {
        Cocos2dxHelper.setBackgroundMusicPlaying(true);
        call(TelephonyManager.CALL_STATE_RINGING);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(game, GameActivity.class);
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        call(TelephonyManager.CALL_STATE_RINGING);
        // in front for more than a minute
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        call(TelephonyManager.CALL_STATE_RINGING);
        call(TelephonyManager.CALL_STATE_OFFHOOK);
        call(TelephonyManager.CALL_STATE_IDLE);
        Cocos2dxHelper.setBackgroundMusicPlaying(false);
        call(TelephonyManager.CALL_STATE_RINGING);
        assertEquals("[phoneStateChanged(0), phoneStateChanged(1), phoneStateChanged(2)]",
                ShadowFrameworkHelper.calls.toString());
    }

    @Test
    public void memoryWarningReachesTheGame() {
        AppContext.getIns().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE);
        AppContext.getIns().onLowMemory();
        AppContext.getIns().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        Host.settle(200);
        assertEquals("[onMemoryWarning(), onMemoryWarning()]", ShadowFrameworkHelper.calls.toString());
    }
}
