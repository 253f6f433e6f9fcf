/*
 * Handles a tap on a local notification. It brings up GameActivity in a new task, passes the key
 * to FrameworkHelper only when the game is in the foreground, and clears notification id 1 posted
 * by AlarmReceiver.
 */
package com.alritra.main;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NotificationReceiver extends BroadcastReceiver{
	private static final String TAG = NotificationReceiver.class.getSimpleName();
	
	@Override
	public void onReceive(Context ctx, Intent intent) {
		
		if(NotificationCenter.NOTIFICATION_NOTIFICATION_ACTION.equals(intent.getAction())){
			Intent i = new Intent(ctx , GameActivity.class );
		    // A receiver context can start an activity only with FLAG_ACTIVITY_NEW_TASK.
		    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    ctx.startActivity(i);
		    
			String key = intent.getStringExtra("key");
			Log.e(TAG, "receive notification with key :" + key);			
			if (FrameworkHelper.isForeGround()){		
				FrameworkHelper.handleLocalNotification(key);	
			}
			NotificationManager nm = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
	    	if (nm != null)
	    	{
	    		nm.cancel(1);
	    	}
		}
		
	}

}
