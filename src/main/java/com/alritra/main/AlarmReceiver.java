/*
 * Turns an alarm broadcast scheduled by NotificationCenter into a status-bar notification whose
 * title and text are the content extra, then drops the key from NotificationCenter. Tapping the
 * notification sends NOTIFICATION_NOTIFICATION_ACTION with the same key to NotificationReceiver.
 */
package com.alritra.main;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alritra.doudizhu.main.R;

public class AlarmReceiver extends BroadcastReceiver{

	private static final String TAG = AlarmReceiver.class.getSimpleName();
	
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context ctx, Intent intent) {
		if(NotificationCenter.NOTIFICATION_ALARM_ACTION.equals(intent.getAction())){
			NotificationManager nm = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			String content = intent.getStringExtra("content");
			String key = intent.getStringExtra("key");
			Log.e(TAG, "receive alarm with key" + key + " content: " + content);
			
			Intent newIntent = new Intent(ctx, NotificationReceiver.class);
			newIntent.setAction(NotificationCenter.NOTIFICATION_NOTIFICATION_ACTION);
			newIntent.putExtra("key", key);
			// Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
			// PendingIntent, so its key extra is replaced by the latest alarm's key.
			PendingIntent sender = PendingIntent.getBroadcast(ctx, 0, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			Notification noti = new Notification.Builder(ctx)
	        .setSmallIcon(R.drawable.icon)
	        .setContentTitle(content)
	        .setDefaults(Notification.DEFAULT_ALL)
	        .setContentText(content)
	        .setContentIntent(sender)
	        
	        .getNotification();
			// The id is always 1, so a new alarm replaces the previous notification;
			// NotificationReceiver cancels the same id.
			nm.notify(1,noti);
			
			NotificationCenter.getInstance().removeFromMap(key);
		}
	}
}
