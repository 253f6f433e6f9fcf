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
	public boolean shouldOverrideUrlLoading(WebView paramWebView, final String paramString){

		boolean bl = paramString.startsWith("http:");
		boolean isOpenSchema = false;
		if ((!bl) && (!paramString.startsWith("https:"))){
			
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						SDKLog.i("----------------------->" + paramString);
						Intent localIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(paramString));
						act.startActivity(localIntent);
					} catch (Exception localException) {
						localException.printStackTrace();
					}
				}
			}).start();
			
			isOpenSchema = true;
		}

		return isOpenSchema;
	}
	
}
