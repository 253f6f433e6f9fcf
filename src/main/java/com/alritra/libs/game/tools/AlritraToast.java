/*
 * Shows short toasts, either with a given context or, through CToast, with the context saved by
 * init, which must be called first.
 */
package com.alritra.libs.game.tools;

import android.content.Context;
import android.widget.Toast;

public class AlritraToast {

	private static Context sContext = null;

	public static void init(Context context) {
		sContext = context;
	}

	public static void Toast(Context cxt, String msg) {
		Toast.makeText(cxt, msg, Toast.LENGTH_SHORT).show();
	}

	public void CToast(String msg) {
		Toast(sContext, msg);
	}

}
