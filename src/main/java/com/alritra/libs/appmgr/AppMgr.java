package com.alritra.libs.appmgr;

import android.content.Context;

/**
 * Holds the game activity's context for the app side; FrameworkHelper.init hands it in.
 */
public class AppMgr {

	private static AppMgr ins = null;

	private Context mContext = null;

	public static AppMgr getInstance() {
		if (ins == null) {
			ins = new AppMgr();
		}
		return ins;
	}

	public void setContext(Context ctx) {
		mContext = ctx;
	}
}
