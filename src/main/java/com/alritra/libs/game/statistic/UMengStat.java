/*
 * Sends analytics events through MobclickAgent with the context stored by init, which must run
 * before either stat method. Both methods skip any event name that fails Validator.isValidString,
 * and they log what they send through the Log wrapper.
 */
package com.alritra.libs.game.statistic;

import android.content.Context;

import com.alritra.framework.util.SystemInfo;
import com.alritra.framework.util.Validator;
import com.alritra.libs.log.Log;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UMengStat {

	static String CLICK = "click";
	static String TIMER = "timer";

	static String TAG = UMengStat.class.getSimpleName();

	private static Context here_sContext = null;

	public static void init(Context context) {
		here_sContext = context;
	}

	// 点击事件统计
	public static void clickStat(String event) {
		if (Validator.isValidString(event)) {
			MobclickAgent.onEvent(here_sContext, event);
			Log.d(TAG, "statistic " + event);
		}
	}

	// 计时事件统计
	public static void timerStat(String event, int time) {
		// Adds a type attribute and a network label, then sends the time as the event's numeric
		// value. The checks run in order, so Wi-Fi is reported as wifi even when a mobile
		// connection is also up.
		if (Validator.isValidString(event)) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", TIMER);

			if (!SystemInfo.getInstance().isNetworkConnected())
				map.put("net", "no");
			else if (SystemInfo.getInstance().isWIFIConnected())
				map.put("net", "wifi");
			else if (SystemInfo.getInstance().is2GNetwork())
				map.put("net", "2G");
			else if (SystemInfo.getInstance().isMobileConnected())
				map.put("net", "mobile");
			else
				map.put("net", "else");

			MobclickAgent.onEventValue(here_sContext, event, map, time);
			Log.d(TAG, "timer event name is " + event + " and time is " + time
					+ " and Extend info is " + map.toString());
		}
	}
}
