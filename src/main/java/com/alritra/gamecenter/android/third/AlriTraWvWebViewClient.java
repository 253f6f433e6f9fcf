/*
 * Lets http and https links load in the WebView as usual. Any other scheme is opened through an
 * ACTION_VIEW intent started from the activity on a new thread, and the method returns true so the
 * WebView does not load it. If that start fails, WeixinWap's resume callback gets onException and
 * the activity finishes.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alritra.gamesdk.util.SDKLog;

public class AlriTraWvWebViewClient extends WebViewClient {

	private Activity act;
	private String weixinSchema = null;

	public AlriTraWvWebViewClient(Activity act) {
		this.act = act;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, final String url) {
		boolean flag = false;
		if (!url.startsWith("http:") && !url.startsWith("https:")) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						SDKLog.i("----------------------->" + url);
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						act.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						if (WeixinWap.getIns().getResumeCallback() != null) {
							WeixinWap.getIns().getResumeCallback().onException(e);
						} else {
							SDKLog.e("wx wap pay callback == null");
						}
						act.finish();
					}

				}
			}).start();
			flag = true;
		}
		return flag;
	}

}
