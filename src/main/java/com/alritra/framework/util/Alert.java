package com.alritra.framework.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alritra.libs.log.Log;
import com.alritra.main.FrameworkHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The engine's alert box: a title, a message and up to three buttons. The button pressed goes back
 * to the engine on the GL thread as clickedalertbutton(indication, index), with index 0, 1 or 2
 * for the first, second or third button. init must run first with the game activity; set must
 * run on the UI thread.
 */
public class Alert {

	private static String TAG = Alert.class.getSimpleName();

	private static Context sContext = null;

	public static void init(Context ctx) {
		sContext = ctx;
	}

	/**
	 * Shows the dialog. A button whose text is empty is left out; the dialog cannot be cancelled
	 * without pressing a button, so the engine always gets an answer.
	 */
	public void set(int indication, String title, String content, String btnFirst,
			String btnSecond, String btnThird) {
		AlertDialog.Builder builder = new AlertDialog.Builder(sContext);
		builder.setTitle(title);
		builder.setMessage(content);
		builder.setCancelable(false);
		if (Validator.isValidString(btnFirst)) {
			builder.setPositiveButton(btnFirst, new ButtonListener(indication, 0));
		}
		if (Validator.isValidString(btnSecond)) {
			builder.setNegativeButton(btnSecond, new ButtonListener(indication, 1));
		}
		if (Validator.isValidString(btnThird)) {
			builder.setNeutralButton(btnThird, new ButtonListener(indication, 2));
		}
		builder.show();
	}

	private static class ButtonListener implements DialogInterface.OnClickListener {
		private final int indication;
		private final int button;

		ButtonListener(int indication, int button) {
			this.indication = indication;
			this.button = button;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			Log.d(TAG, "alert " + indication + " clicked button " + button);
			dialog.dismiss();
			((Cocos2dxActivity) sContext).runOnGLThread(new Runnable() {
				@Override
				public void run() {
					FrameworkHelper.clickedalertbutton(indication, button);
				}
			});
		}
	}
}
