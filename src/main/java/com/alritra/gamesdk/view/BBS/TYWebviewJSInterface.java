/*
 * Receives string commands from page scripts through exec and only writes them to the debug log.
 */
package com.alritra.gamesdk.view.BBS;

import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * 用于接口JS回调
 */
public class TYWebviewJSInterface {
	static String TAG = "JSInterfaces";

	@JavascriptInterface
	public void exec(String command) {
		Log.d(TAG, "receive js cmd " + command);
	}
}
