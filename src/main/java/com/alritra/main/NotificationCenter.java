/*
 * Schedules, reschedules and cancels local notifications by string key with AlarmManager, through
 * a lazily created singleton whose context must be set before any scheduling call. Each key gets a
 * stable request code, so pushing the same key again replaces its PendingIntent instead of adding
 * one. AlarmReceiver removes the key from both maps when the alarm fires.
 */
package com.alritra.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NotificationCenter
{

	public static final String NOTIFICATION_ALARM_ACTION = "notification_alarm_action";
	public static final String NOTIFICATION_NOTIFICATION_ACTION = "notification_notification_action";

	private static NotificationCenter instance = null;
	private static final String TAG = NotificationCenter.class.getSimpleName();

	/**
	 * The next request code to hand out. It starts at 1 and only grows, so codes are never reused
	 * in a process, even after keys are removed.
	 */
	private int unique_code = 1;
	private HashMap<String, PendingIntent> mNotifications = new HashMap<String, PendingIntent>();
	private HashMap<String, Integer> mRequestCodes = new HashMap<String, Integer>();
	private Context mContext = null;

	private NotificationCenter()
	{
	}

	public static NotificationCenter getInstance()
	{
		if (instance == null)
		{
			instance = new NotificationCenter();
		}

		return instance;
	}

	public void setContext(Context ctx)
	{
		mContext = ctx;
	}

	public void removeFromMap(String key)
	{
		mNotifications.remove(key);
		mRequestCodes.remove(key);
	}

	private int getRequestCode(String key)
	{
		// Example: the first call for key a returns 1, then b returns 2. Key a keeps returning 1
		// until removeFromMap drops it, after which it would get 3.
		Integer code = mRequestCodes.get(key);
		if (code == null)
		{
			code = new Integer(unique_code);
			mRequestCodes.put(key, code);
			unique_code++;
		}
		return code.intValue();
	}

	public void pushLocalNotification(String key, String content, double delay)
	{
		Log.e(TAG, "push local notification with key " + key + " and content=" + content + " and delay=" + delay);
		AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(mContext, AlarmReceiver.class);
		intent.setAction(NOTIFICATION_ALARM_ACTION);
		intent.putExtra("content", content);
		intent.putExtra("key", key);
		// The same key gets the same request code, so FLAG_UPDATE_CURRENT refreshes the content
		// extra and am.set replaces that key's earlier alarm.
		PendingIntent sender = PendingIntent.getBroadcast(mContext, getRequestCode(key), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mNotifications.put(key, sender);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// The delay is in seconds and truncated toward zero; for example, 90.7 schedules the alarm
		// 90 seconds from now.
		calendar.add(Calendar.SECOND, (int) delay);
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
	}

	public void cancelLocalNotification(String key)
	{
		Log.e(TAG, "cancel local notification with key " + key);
		PendingIntent n = mNotifications.get(key);
		if (n != null)
		{
			AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
			if (am != null)
			{
				// The map entries are removed only once the alarm has been cancelled.
				am.cancel(n);
				removeFromMap(key);
			}
		}
		else
		{
			Log.e(TAG, "error, not found notification with key " + key);
		}
	}

	public void cancelAllLocalNotifications()
	{
		Log.d(TAG, "cancelAllLocalNotifications");
		Iterator<Map.Entry<String, PendingIntent>> iter = mNotifications.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry<String, PendingIntent> entry = iter.next();
			String key = entry.getKey();
			PendingIntent val = entry.getValue();
			if (val != null)
			{
				AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
				if (am != null)
				{
					am.cancel(val);
				}
			}
		}
		// Both maps are cleared, including entries that held no PendingIntent.
		mNotifications.clear();
		mRequestCodes.clear();
	}

	public void resetLocalNotification(String key, double delay)
	{
		Log.e(TAG, "reset local notification with key " + key);
		// Only keys still in the map can be rescheduled. The existing PendingIntent is reused, so
		// its content stays the same.
		PendingIntent n = mNotifications.get(key);
		if (n != null)
		{
			AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.add(Calendar.SECOND, (int) delay);
			am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), n);
		}
		else
		{
			Log.e(TAG, "error, not found notification with key " + key);
		}
	}
}
