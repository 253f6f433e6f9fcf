/*
 * Handles notification click and dismiss broadcasts that carry a serialized PushMessage under
 * "msg". A dismiss reports feedback "601". A click reports "602", stamps the message with the
 * app's current task state, and then either hands it to the push manager when the app is on top or
 * launches the app's entry activity with the message fields as extras. Static helpers store, read
 * and clear one message in the "push" shared preferences, apart from the receiver flow.
 */
package com.alritra.gamesdk.notify;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alritra.gamesdk.notify.model.PushMessage;
import com.alritra.gamesdk.push.TYPushManager;
import com.alritra.gamesdk.util.SDKLog;

import java.util.List;

public class TyNotifyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String action = intent.getAction();
        if (intent.hasExtra("msg")) {
            Object extra = intent.getSerializableExtra("msg");
            // instanceof is false for null, so a missing or foreign extra is dropped here as well.
            if (!(extra instanceof PushMessage)) {
                return;
            }
            PushMessage msg = (PushMessage) extra;
            if (action.equals("android.intent.action.alritra.notify.click")) {
                TYPushManager.getInstance().feedback(msg.typushid, "602");
                // state is transient, so it is worked out afresh here instead of being carried in
                // the serialized extra.
                msg.state = getAppState(context);
                // getAppState returns only ACTIVE, STACK or STOP, so a STOP result reaches default
                // and launches the app like the stack case.
                switch (msg.state) {
                           	case PushMessage.STATE_ACTIVE:
                                //present
                                TYPushManager.getInstance().onReceivePushMsg(msg);
                                break;
                            case PushMessage.STATE_NO_ACTIVE:
                            case PushMessage.STATE_STACK:
                                startApp(context, msg);
                                break;
                            default:
                                startApp(context, msg);
                                break;
                }
            } else if (action.equals("android.intent.action.alritra.notify.delete")) {
                TYPushManager.getInstance().feedback(msg.typushid, "601");
            }
        }
    }

    private void startApp(Context context, PushMessage msg) {
        if (context != null) {
            // Only this app's own package is launched; a message naming any other package is
            // logged and dropped.
            if (!context.getPackageName().equals(msg.packageName)) {
                SDKLog.e("push message package mismatch: " + msg.packageName);
                return;
            }
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo;
            try {
                packInfo = packageManager.getPackageInfo(msg.packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return;
            }
            // getLaunchIntentForPackage returns null when the package has no launcher activity,
            // and then nothing starts.
            Intent resolveIntent = packageManager.getLaunchIntentForPackage(packInfo.applicationInfo.packageName);
            if (resolveIntent == null) {
                return;
            }
            // NEW_TASK is required to start an activity from a receiver's non-activity context;
            // SINGLE_TOP and BROUGHT_TO_FRONT bring an existing instance forward.
            resolveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            resolveIntent.putExtra("alert", msg.alert);
            resolveIntent.putExtra("typushid", msg.typushid);
            resolveIntent.putExtra("payload", msg.payload);
            resolveIntent.putExtra("state",msg.state);
            resolveIntent.putExtra("pushData",msg.extra);
            context.startActivity(resolveIntent);
        }
    }

    /**
     * Saves only alert, typushid, payload and state, and each call overwrites the last message;
     * packageName, content and extra are not kept.
     */
    public static void persistPushMsg(Context context, PushMessage msg) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("push", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("alert", msg.alert);
            editor.putString("typushid", msg.typushid);
            editor.putString("payload", msg.payload);
            editor.putInt("state", msg.state);
            editor.apply();
            SDKLog.i("persistPushMsg" + msg.alert);
        }
    }

    /**
     * Returns a message even when nothing was saved, with empty strings and STATE_STOP; it returns
     * null only for a null context.
     */
    public static PushMessage getPersistedMsg(Context context) {
        PushMessage msg = null;
        if (context != null) {
            msg = new PushMessage();
            SharedPreferences sp = context.getSharedPreferences("push", Context.MODE_PRIVATE);
            msg.alert = sp.getString("alert", "");
            msg.typushid = sp.getString("typushid", "");
            msg.payload = sp.getString("payload", "");

            msg.state = sp.getInt("state", PushMessage.STATE_STOP);
            SDKLog.i("getPersistedMsg" + msg.alert);
        }
        return msg;
    }

    public static void removePersisterMsg(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("push", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // clear removes every key in the "push" preferences, not only the four written by
            // persistPushMsg.
            editor.clear();
            editor.apply();
            SDKLog.i("removePersisterMsg");
        }
    }

    /**
     * Scans up to 99 running tasks in order, and the first whose top activity belongs to this
     * package decides the result. Position 0 gives STATE_ACTIVE, a later position gives
     * STATE_STACK, and no match gives STATE_STOP; for example, this app's task at position 2
     * yields STATE_STACK.
     */
    private int getAppState(Context context) {
        int state = PushMessage.STATE_STOP;
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(99);
            int size = list.size();
            for (int j = 0; j < size; j++) {
                ActivityManager.RunningTaskInfo rti = list.get(j);
                ComponentName componentName = rti.topActivity;
                String packageName = componentName.getPackageName();
                if (!TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName())) {
                    state = j == 0 ? PushMessage.STATE_ACTIVE : PushMessage.STATE_STACK;
                    return state;
                }
            }
        }
        return state;
    }
}
