/*
 * Handles JPush broadcasts. For any intent with extras it first saves the current registration ID
 * as a jpush token, then branches on the action. A new registration ID is saved again. Custom
 * messages and notifications send feedback 600 for the typushid in their payload. An opened
 * notification is rebroadcast under the alritra notify-click action with the parsed PushMessage,
 * and connection changes are only logged.
 */
package com.alritra.gamecenter.android.third;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alritra.gamesdk.notify.model.PushMessage;
import com.alritra.gamesdk.push.TYPushManager;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class TYJPushPushReceiver extends BroadcastReceiver{
	/**
	 * Holds the last parsed payload on the receiver instance; each message or notification
	 * overwrites it.
	 */
	private String payload;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		SDKLog.i("TYJPushPushReceiver action=" + intent.getAction());

		Bundle bundle = intent.getExtras();
		// Intents without extras are ignored entirely, including the token save.
		if (bundle != null) {
			String regId =  JPushInterface
					.getRegistrationID(context);
			SDKLog.i("[MyReceiver] 接收Registration Id : " + regId);
			TYPushManager.getInstance().savePushToken(context, regId,"jpush","");
			if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent
					.getAction())) {
				regId = bundle
						.getString(JPushInterface.EXTRA_REGISTRATION_ID);
				SDKLog.i("[MyReceiver] 接收Registration Id : " + regId);
				TYPushManager.getInstance().savePushToken(context, regId,"jpush","");
				
			} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
					.getAction())) {
				SDKLog.i("[MyReceiver] 接收到推送下来的自定义消息: "
						+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
				try {
					String extraString = bundle.getString(JPushInterface.EXTRA_EXTRA);
					// The path is EXTRA_EXTRA JSON, then its payload field, then a PushMessage. A
					// missing extra, an empty payload or a null message returns without feedback.
					if (TextUtils.isEmpty(extraString)) return;
					JSONObject jsonData = new JSONObject(extraString);
					payload = jsonData.optString("payload");
					if (TextUtils.isEmpty(payload)) return;
					PushMessage tyMsg = Util.fromJson(payload, PushMessage.class);
					if (tyMsg == null) return;
				
					TYPushManager.getInstance().feedback(tyMsg.typushid,
							"600");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				

			} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
					.getAction())) {
				SDKLog.i("[MyReceiver] 接受到推送下来的通知: " + bundle);
				
				String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
				SDKLog.d(" title : " +  title);
				String message = bundle.getString(JPushInterface.EXTRA_ALERT);
				SDKLog.d("message : " + message);
				
				String extras = null;
						
				try {
					 extras =  bundle.getString(JPushInterface.EXTRA_EXTRA);
					SDKLog.d("extras : " + extras);
					if (TextUtils.isEmpty(extras)) return;
					JSONObject jsonData = new JSONObject(extras);
					payload = jsonData.optString("payload");
					if (TextUtils.isEmpty(payload)) return;
					PushMessage tyMsg = Util.fromJson(payload, PushMessage.class);
					if (tyMsg == null) return;
					
					TYPushManager.getInstance().feedback(tyMsg.typushid,
							"600");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
					.getAction())) {
				SDKLog.i("[MyReceiver] 用户点击打开了通知");
			
				try {
					String extraString = bundle.getString(JPushInterface.EXTRA_EXTRA);
					// Unlike the branches above, a null extra is not checked first; new
					// JSONObject(null) throws, the broad catch absorbs it, and nothing is
					// broadcast.
					JSONObject jsonData = new JSONObject(extraString);
					payload = jsonData.optString("payload");
					if (!TextUtils.isEmpty(payload)) {

						SDKLog.i("receiver payload : " +  payload);
						PushMessage tyMsg = Util.fromJson(payload, PushMessage.class);

						// The broadcast is implicit, so any receiver registered for this action
						// gets the msg extra.
						Intent intent1 = new Intent("android.intent.action.alritra.notify.click");
						intent1.putExtra("msg", tyMsg);
						context.sendBroadcast(intent1);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
					.getAction())) {
				// Defaults to false when the extra is missing.
				boolean connected = intent.getBooleanExtra(
						JPushInterface.EXTRA_CONNECTION_CHANGE, false);
				SDKLog.i("[MyReceiver]" + intent.getAction()
						+ " connected state change to " + connected);
			} else {
				SDKLog.i("[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		}
	}
}
