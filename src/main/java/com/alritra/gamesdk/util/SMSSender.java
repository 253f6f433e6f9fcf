package com.alritra.gamesdk.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

/**
 * 从本机发短信（一键登录/绑定的上行短信），结果经 OnSMSEventListener 回报一次：
 * 0 发送失败，1 已发出，2 超时，3 当前不可用（没有 Activity 或 SIM 卡未就绪）。
 * 发送结果的广播接收者在 init(Activity) 时注册，destroy(Activity) 时注销。
 */
public class SMSSender {
    private static final String ACTION_SENT = "com.alritra.gamesdk.SMS_SENT";
    private static final long TIMEOUT = 30 * 1000;

    private static SMSSender ins = null;

    private Activity activity = null;
    private OnSMSEventListener listener = null;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            onResult(2);
        }
    };

    private final BroadcastReceiver sentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onResult(getResultCode() == Activity.RESULT_OK ? 1 : 0);
        }
    };

    public interface OnSMSEventListener {
        void onResult(int res);
    }

    public static SMSSender getIns() {
        if (ins == null) {
            ins = new SMSSender();
        }
        return ins;
    }

    public void init(Activity activity) {
        if (this.activity == activity) {
            return;
        }
        if (this.activity != null) {
            destroy(this.activity);
        }
        this.activity = activity;
        IntentFilter filter = new IntentFilter(ACTION_SENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(sentReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(sentReceiver, filter);
        }
    }

    public void destroy(Activity activity) {
        if (this.activity == activity && activity != null) {
            activity.unregisterReceiver(sentReceiver);
            this.activity = null;
        }
    }

    public void sendSMS(String port, String text, OnSMSEventListener listener) {
        this.listener = listener;
        if (activity == null || Util.getSimState() != TelephonyManager.SIM_STATE_READY) {
            onResult(3);
            return;
        }
        try {
            Intent intent = new Intent(ACTION_SENT).setPackage(activity.getPackageName());
            PendingIntent sent = PendingIntent.getBroadcast(activity, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            SmsManager.getDefault().sendTextMessage(port, null, text, sent, null);
            handler.postDelayed(timeout, TIMEOUT);
        } catch (Exception e) {
            SDKLog.e(e.getLocalizedMessage(), e);
            onResult(0);
        }
    }

    private void onResult(int res) {
        handler.removeCallbacks(timeout);
        OnSMSEventListener l = listener;
        listener = null;
        if (l != null) {
            l.onResult(res);
        }
    }
}
