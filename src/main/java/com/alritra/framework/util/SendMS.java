package com.alritra.framework.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.alritra.libs.log.Log;
import com.alritra.main.FrameworkHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sends a text message for the engine. Each sendSMS call is one task with its own id; when the
 * radio has reported every part to every recipient, the engine gets retSendMsResult(1, taskId) if
 * all went out, otherwise retSendMsResult(0, taskId), on the GL thread. init must run first with
 * the game activity.
 */
public class SendMS {

	private static String TAG = SendMS.class.getSimpleName();

	private static final String SENT_ACTION = "com.alritra.framework.util.SendMS.SENT";
	private static final String EXTRA_TASK_ID = "taskId";

	private static SendMS ins = null;

	private Context mContext = null;
	private long mLastTaskId = 0;
	private int mRequestCode = 0;
	// task id -> parts still waiting for the radio's answer
	private HashMap<Long, Integer> mPending = new HashMap<Long, Integer>();
	// task id -> every part reported so far went out
	private HashMap<Long, Boolean> mSuccess = new HashMap<Long, Boolean>();

	public static SendMS getInstance() {
		if (ins == null) {
			ins = new SendMS();
		}
		return ins;
	}

	public void init(Context ctx) {
		mContext = ctx;
		IntentFilter filter = new IntentFilter(SENT_ACTION);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ctx.registerReceiver(mSentReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			ctx.registerReceiver(mSentReceiver, filter);
		}
	}

	/**
	 * True when the device has a SIM card that is ready to send.
	 */
	public boolean canSendMs() {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * recipients holds one number or several, separated by ',' or ';'.
	 */
	public void sendSMS(String body, String recipients) {
		final long taskId = ++mLastTaskId;
		ArrayList<String> numbers = new ArrayList<String>();
		if (recipients != null) {
			for (String number : recipients.split("[,;]")) {
				if (Validator.isValidString(number)) {
					numbers.add(number.trim());
				}
			}
		}
		if (numbers.isEmpty() || !Validator.isValidString(body)) {
			Log.e(TAG, "sendSMS: no recipient or empty body");
			sendResult(false, taskId);
			return;
		}
		try {
			SmsManager sms = SmsManager.getDefault();
			ArrayList<String> parts = sms.divideMessage(body);
			mPending.put(taskId, numbers.size() * parts.size());
			mSuccess.put(taskId, true);
			for (String number : numbers) {
				ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
				for (int i = 0; i < parts.size(); i++) {
					Intent sent = new Intent(SENT_ACTION);
					sent.setPackage(mContext.getPackageName());
					sent.putExtra(EXTRA_TASK_ID, taskId);
					int flags = PendingIntent.FLAG_ONE_SHOT;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						flags |= PendingIntent.FLAG_IMMUTABLE;
					}
					sentIntents.add(PendingIntent.getBroadcast(mContext, ++mRequestCode, sent, flags));
				}
				Log.d(TAG, "sendSMS task " + taskId + " to " + number + ", parts " + parts.size());
				sms.sendMultipartTextMessage(number, null, parts, sentIntents, null);
			}
		} catch (Exception e) {
			// e.g. no SEND_SMS permission or no telephony on this device
			Log.e(TAG, "sendSMS failed: " + e.toString());
			mPending.remove(taskId);
			mSuccess.remove(taskId);
			sendResult(false, taskId);
		}
	}

	private BroadcastReceiver mSentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			long taskId = intent.getLongExtra(EXTRA_TASK_ID, -1);
			Integer left = mPending.get(taskId);
			if (left == null) {
				return;
			}
			boolean ok = getResultCode() == Activity.RESULT_OK;
			Log.d(TAG, "sms part of task " + taskId + " sent: " + ok);
			boolean allOk = mSuccess.get(taskId) && ok;
			if (left - 1 > 0) {
				mPending.put(taskId, left - 1);
				mSuccess.put(taskId, allOk);
			} else {
				mPending.remove(taskId);
				mSuccess.remove(taskId);
				sendResult(allOk, taskId);
			}
		}
	};

	private void sendResult(final boolean ok, final long taskId) {
		((Cocos2dxActivity) mContext).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				FrameworkHelper.retSendMsResult(ok ? 1 : 0, taskId);
			}
		});
	}
}
