/*
 * Forwards call-state changes to FrameworkHelper as one of three phone-state constants;
 * outgoing-call broadcasts are only logged.
 */
package com.alritra.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.alritra.libs.log.Log;

public class PhoneStateChangeReceiver extends BroadcastReceiver
{
	static String TAG = PhoneStateChangeReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// For any other broadcast, the state is read from TelephonyManager rather than the intent,
		// so it reports the current call state.
		if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL))
		{
			Log.d(TAG, "phone call out...");
		}
		else
		{
			TelephonyManager tm;
			tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			switch (tm.getCallState())
			{
			// Idle is reported as cut off, ringing as ringing and off-hook as off-hook; any other
			// value is logged and dropped.
			case TelephonyManager.CALL_STATE_IDLE:
				Log.d(TAG, "phone cut off....");
				FrameworkHelper.javaPhoneStateChanged(FrameworkHelper.PHONESTATECUTOFF);
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				Log.d(TAG, "phone ringing....");
				FrameworkHelper.javaPhoneStateChanged(FrameworkHelper.PHONESTATERINGRING);
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				Log.d(TAG, "phone offhook....");
				FrameworkHelper.javaPhoneStateChanged(FrameworkHelper.PHONESTATEOFFHOOK);
				break;
			default:
				Log.d(TAG, "Unknown phone state...");
				break;

			}
		}
	}

}
