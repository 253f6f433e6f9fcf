package com.alritra.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.android.internal.telephony.ISms;
import com.alritra.host.Host;
import com.alritra.host.ShadowFrameworkHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AlertSmsVibrateTest {
    @Before
    public void setUp() {
        ShadowFrameworkHelper.reset();
        Host.start(null);
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void alertAnswersTheButtonPressed() {
        FrameworkHelper.tuyooalert(7, "title", "content", "ok", "no", "");
        Host.settle(500);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("content", shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.settle(500);
        assertEquals("[clickedalertbutton(7, 1)]", ShadowFrameworkHelper.calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void smsIsSentAndAnswered() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(FrameworkHelper.canSenMs());
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        assertTrue(FrameworkHelper.canSenMs());

        // the device's SMS service, which splits the text into parts
        ReflectionHelpers.setStaticField(TelephonyManager.class, "sISms", ReflectionHelpers.createNullProxy(ISms.class));
        FrameworkHelper.sendMs("hello", " 10086;");
        Host.settle(500);
        ShadowSmsManager.TextMultipartParams last =
                shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("10086", last.getDestinationAddress());
        assertEquals("[hello]", last.getParts().toString());
        // the radio reports the part sent
        for (PendingIntent sent : last.getSentIntents()) {
            sent.send(app, Activity.RESULT_OK, null, null, null);
        }
        Host.settle(500);
        FrameworkHelper.sendMs("", "10086");
        Host.settle(500);
        // task ids count on from earlier sends
        assertTrue(ShadowFrameworkHelper.calls.toString(),
                ShadowFrameworkHelper.calls.toString().matches("\\[retSendMsResult\\(1, \\d+\\), retSendMsResult\\(0, \\d+\\)]"));
    }

    @Test
    public void vibratesAndCancels() {
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        FrameworkHelper.vibrate("0 200 100 200", -1);
        assertArrayEquals(new long[] {0, 200, 100, 200}, shadowOf(vibrator).getPattern());
        assertEquals(-1, shadowOf(vibrator).getRepeat());
        FrameworkHelper.cancelVibrate();
        assertTrue(shadowOf(vibrator).isCancelled());
    }
}
