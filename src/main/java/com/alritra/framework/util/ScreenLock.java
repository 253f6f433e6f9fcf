package com.alritra.framework.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while the game is in front: GameActivity acquires the lock on resume and
 * releases it on pause.
 */
public class ScreenLock {

	private PowerManager.WakeLock mWakeLock;

	@SuppressWarnings("deprecation")
	public ScreenLock(Context ctx) {
		PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, "alritra:ScreenLock");
		// One acquire per resume and one release per pause; not counted.
		mWakeLock.setReferenceCounted(false);
	}

	public void acquireLock() {
		mWakeLock.acquire();
	}

	public void releaseLock() {
		mWakeLock.release();
	}
}
