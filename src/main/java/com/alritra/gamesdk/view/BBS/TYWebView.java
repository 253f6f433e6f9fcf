/*
 * Sets up a web view for in-app pages: JavaScript and plugins turned on, a transparent background,
 * software rendering on API 11 and above, and a bridge object that page scripts can call. Page
 * load events are only logged.
 */
package com.alritra.gamesdk.view.BBS;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WEBVIEW
 */
@SuppressLint("NewApi")
public class TYWebView extends WebView {
	static String TAG = "TYWebView";

	public TYWebView(Context context) {
		super(context);
		initWebview();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebview() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		setFocusable(true);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setPluginState(WebSettings.PluginState.ON);
		this.setBackgroundColor(0x00000000);
		// Page scripts reach TYWebviewJSInterface under the name tuyoogame; only its methods
		// marked @JavascriptInterface can be called.
		addJavascriptInterface(new TYWebviewJSInterface(), "tuyoogame");
		// Requests focus on touch down and up so that text inputs in the page can take focus;
		// returning false leaves the touch to the WebView's own handling.
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				return false;
			}
		});
		setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Log.d(TAG, "webview - [" + failingUrl + "] loading error:"
						+ description);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.d(TAG, "webview - [" + url + "] start loading");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Log.d(TAG, "webview - [" + url + "] finish loading");
			}
		});

	}

}
