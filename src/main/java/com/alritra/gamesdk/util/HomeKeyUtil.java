/*
 * Reports Home and Recent Apps presses by listening for the system broadcast that closes system
 * dialogs and checking its reason extra. start registers a receiver once and stop unregisters it;
 * isRegisted guards both, so repeated calls do nothing. The receiver reads the listener field at
 * delivery time, so the listener can be swapped while registered.
 */
package com.alritra.gamesdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

public class HomeKeyUtil {
	 private HomeKeyReceiver homeKeyReceiver = null;
	    private HomeKeyListener listener = null;

	    private boolean isRegisted = false;

	    public void start(Context context, HomeKeyListener listener) {
	        // Set before the guard, so calling start again while registered only replaces the
	        // listener.
	        this.listener = listener;

	        if (context == null || isRegisted) {
	            return;
	        }
	        try {
	            homeKeyReceiver = new HomeKeyReceiver();
	            IntentFilter intentFilter = new IntentFilter(
	                    Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	            // If registration throws, isRegisted stays false and a later start can retry.
	            context.registerReceiver(homeKeyReceiver, intentFilter);
	            isRegisted = true;
	        } catch (Exception e) {
	        }
	    }

	    public void stop(Context context) {

	        if (context == null || homeKeyReceiver == null || !isRegisted) {
	            return;
	        }
	        try {
	            context.unregisterReceiver(homeKeyReceiver);
	            isRegisted = false;
	        } catch (Exception e) {
	        }
	    }

	    public interface HomeKeyListener {
	        void onHomeClick();

	        void onRecentClick();
	    }

	    class HomeKeyReceiver extends BroadcastReceiver {

	        public void onReceive(Context context, Intent intent) {
	            String action = intent.getAction();

	            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
	                String reason = intent.getStringExtra("reason");

	                // Only the "homekey" and "recentapps" reasons are acted on; a missing or other
	                // reason is ignored.
	                if (TextUtils.isEmpty(reason)) {
	                    return;
	                } else if (reason.equals("homekey")) {
	                	if (listener != null) {
							listener.onHomeClick();
						}
	                }
	                else if (reason.equals("recentapps")) {
	                	if (listener != null) {
							listener.onRecentClick();
						}
	                }
	            }
	        }
	    }

}
