/*
 * Intercepts WebView navigation for AlriTraWcActivity: http and https URLs load as usual, while
 * any other scheme is started as an ACTION_VIEW intent on a new thread and the load is cancelled
 * by returning true. If that start throws, WeixinWap's resume callback gets the exception, or it
 * is logged when none is set, and the host activity is finished.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alritra.gamesdk.util.SDKLog;

public class AlriTraWcWebViewClient extends WebViewClient {

	private Activity act;
	private String weixinSchema = null;
	
	public AlriTraWcWebViewClient(Activity act){
		this.act = act;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, final String url){

		boolean isHttp = url.startsWith("http:");
		boolean isOpenSchema = false;
		// The prefix test is case-sensitive, so a URL starting HTTP: is treated as a foreign
		// scheme and handed off.
		if ((!isHttp) && (!url.startsWith("https:"))){
			
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						SDKLog.i("----------------------->" + url);
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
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
			
			isOpenSchema = true;
		}

		return isOpenSchema;
	}
	
}
