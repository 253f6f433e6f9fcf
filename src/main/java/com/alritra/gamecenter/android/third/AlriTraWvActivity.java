/*
 * Runs an H5 payment page. pay() packs the URL, pay type and host into intent extras and starts
 * this activity, and init reads them back. For the "wxh5" type the URL loads in the layout's
 * WebView with h5Host as referrer; for any other type it goes to an external ACTION_VIEW handler.
 * The first resume after init is skipped, and any later one reports to WeixinWap's resume callback
 * and finishes the activity.
 */
package com.alritra.gamecenter.android.third;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alritra.gamesdk.activity.AlriTraBaseActivity;
import com.alritra.gamesdk.util.SDKLog;

import java.util.HashMap;
import java.util.Map;

public class AlriTraWvActivity extends AlriTraBaseActivity {

	private static final String KEY_URL = "url";

	private static final String PAY_TYPE = "paytype";

	private static final String PAY_URL = "h5Host";

	private String url = null;

	public String paytype = null;
	private String h5Host;

	/**
	 * True until the first onResume after init, so only a later resume, such as returning from the
	 * payment page, reports and finishes.
	 */
	private boolean initResume = true;

	/**
	 * 启动微信支付
	 */
	public static void pay(Context mCtx, String url, String paytype,
			String h5Host) {
		// Extras use the same keys that init reads back.
		Bundle b = new Bundle();
		b.putString(KEY_URL, url);
		b.putString(PAY_TYPE, paytype);
		b.putString(PAY_URL, h5Host);
		Intent wxWap = new Intent(mCtx, AlriTraWvActivity.class);
		wxWap.putExtras(b);
		mCtx.startActivity(wxWap);
	}

	@Override
	protected void setupComponent() {
	}

	@Override
	protected void freeComponent() {

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void init(Bundle savedInstanceState) {
		// Reset here so the resume that follows init is skipped.
		initResume = true;
		Intent intent = getIntent();
		if (intent != null) {
			Bundle b = intent.getExtras();
			if (b != null) {
				if (b.containsKey(KEY_URL)) {
					url = b.getString(KEY_URL);
				}
				if (b.containsKey(PAY_TYPE)) {
					paytype = b.getString(PAY_TYPE);
				}
				if (b.containsKey(PAY_URL)) {
					h5Host = b.getString(PAY_URL);
				}
			}
		}
		// With no URL nothing is loaded or launched, and the activity stays open until a later
		// resume finishes it.
		if (TextUtils.isEmpty(url)) {
			SDKLog.e("wx wap pay url == " + url);
			return;
		}

		if ("wxh5".equals(paytype)) {

			WebView webview = (WebView) findViewById("webview");
			if (webview != null) {
				paytype = null;
				webview.getSettings().setJavaScriptEnabled(true);// 设置支持js
				webview.setWebViewClient(new AlriTraWvWebViewClient(this));
				SDKLog.i("wechat h5 host, " + h5Host);

				// On releases 4.4.3 and 4.4.4 the URL is reached through a script redirect in a
				// page whose base URL is h5Host or the default host, instead of loadUrl with a
				// Referer header.
				if("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)){
					if (TextUtils.isEmpty(h5Host)) {
						h5Host = "http://open.payhost.example/";
					}
					
					String html="<script>window.location.href=\"" + url + "\";</script>";
					webview.loadDataWithBaseURL(h5Host, html, "text/html",
							"utf-8", null);
				}else{
					// The Referer is h5Host when it is non-empty, else the same default host used
					// above.
					Map<String, String> extraHeaders = new HashMap<String, String>();
					if (!TextUtils.isEmpty(h5Host)) {
						extraHeaders.put("Referer", h5Host);
					} else {
						extraHeaders.put("Referer", "http://open.payhost.example/");
					}
					webview.loadUrl(url, extraHeaders);
				}

				url = null;
			}
		} else {
			// Any other pay type, including none, hands the URL to whichever app handles it.
			try {
				Intent intent_wx = new Intent();
				intent_wx.setData(Uri.parse(url));
				intent_wx.setAction(Intent.ACTION_VIEW);
				startActivity(intent_wx);
			} catch (Exception e) {
				// If no handler can be started, the callback gets the exception and the activity
				// closes without waiting for a resume.
				if (WeixinWap.getIns().getResumeCallback() != null) {
					WeixinWap.getIns().getResumeCallback().onException(e);
				} else {
					SDKLog.e("wx wap pay callback == null");
				}
				finish();
			}
		}
	}

	/*
	 * 首次resume跳过；之后的resume表示从支付页面返回，通知回调并关闭
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!initResume) {
			if (WeixinWap.getIns().getResumeCallback() != null) {
				WeixinWap.getIns().getResumeCallback().onResume();
			} else {
				SDKLog.e("wx wap pay callback == null");
			}
			finish();
			return;
		}
		initResume = false;
	}

	/**
	 * 获得Activity所需布局
	 */
	@Override
	public int getContentLayoutId() {
		return getLayoutId("tuyoowc_activity");
	}

}
