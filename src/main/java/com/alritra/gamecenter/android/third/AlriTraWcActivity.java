/*
 * Hosts a payment page for the URL given to pay(). init reads the url and paytype extras. With
 * paytype wxh5 it loads the page in the layout's WebView with a fixed Referer header and lets
 * AlriTraWcWebViewClient take non-web links. Otherwise it hands the URL to any app that accepts
 * ACTION_VIEW. WeixinWap's resume callback receives the outcome: onException when the launch
 * fails, and onResume on the first resume after creation, after which the activity finishes.
 */
package com.alritra.gamecenter.android.third;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alritra.gamesdk.activity.AlriTraBaseActivity;
import com.alritra.gamesdk.util.SDKLog;

import java.util.HashMap;
import java.util.Map;

public class AlriTraWcActivity extends AlriTraBaseActivity{
	private final static String KEY_URL = "url";
	private final static String PAY_TYPE = "paytype";
	
	private String url = null;
	public String paytype = null;
	/**
	 * Set by init and cleared by the first onResume, so the resume that directly follows creation
	 * is skipped and only a later resume reports to the callback and finishes.
	 */
	private boolean initResume = true;
	
	/**
	 * Packs url and payType under KEY_URL and PAY_TYPE, the same keys init reads back.
	 */
	public static void pay(Context context,String url,String payType){
		Bundle extras = new Bundle();
		extras.putString(KEY_URL, url);
		extras.putString(PAY_TYPE, payType);
		Intent wxWap = new Intent(context, AlriTraWcActivity.class);
		wxWap.putExtras(extras);
		context.startActivity(wxWap);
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
		initResume = true;
		//初始化资源
		Intent intent = getIntent();
		if(intent != null){
			Bundle extras = intent.getExtras();
			if(extras != null){
				if(extras.containsKey(KEY_URL)){
					this.url = extras.getString(KEY_URL);
				}
				if(extras.containsKey(PAY_TYPE)){
					paytype = extras.getString(PAY_TYPE);
				}
			}
		}
		
		if(!TextUtils.isEmpty(url)){
	          
	          // Only the exact string wxh5 takes the WebView path; a null or any other paytype
	          // falls through to the external ACTION_VIEW launch.
	          if("wxh5".equals(paytype)){
	        	  WebView webView = (WebView) findViewById("webview"); 
				// If the layout has no view named webview, nothing loads and nothing is reported
				// to the callback.
				if(webView!=null){
					 paytype = null;
					 final WebSettings webSettings = webView.getSettings(); 
					 webSettings.setJavaScriptEnabled(true);
					 webView.setWebViewClient(new AlriTraWcWebViewClient(this));
					 Map<String,String> extraHeaders = new HashMap<String,String>();
					 extraHeaders.put("Referer", "http://open.gamecenter.example/");
					 // The client set above cancels any navigation from this page whose scheme is
					 // not http or https and sends it out as an intent.
					 webView.loadUrl(url, extraHeaders);
					 url=null;
					 
				}
	          }else{
	        	  try{  
		            Intent in = new Intent();
		            Uri uri = Uri.parse(url);
		            in.setData(uri);
		            in.setAction(Intent.ACTION_VIEW);
		            startActivity(in);  
		          } catch(Exception e){
		        	  if(WeixinWap.getIns().getResumeCallback()!=null){
		        		  WeixinWap.getIns().getResumeCallback().onException(e);
		        	  }else{
		        		  SDKLog.e("wx wap pay callback == null");
		        	  }
		        	  finish();
		          }  
	          }
	          

		}else{
			SDKLog.e("wx wap pay url == " + url);
			
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
		
		if(!initResume){
			if(WeixinWap.getIns().getResumeCallback()!=null){
				WeixinWap.getIns().getResumeCallback().onResume();
      	  	}else{
      	  		SDKLog.e("wx wap pay callback == null");
      	  	}
			finish();
			
		}else{
			initResume = false;
		}
	}
	
	@Override
	public int getContentLayoutId() {
		// The layout is looked up by name and must contain a view named webview for the wxh5 path
		// to load anything.
		return getLayoutId("tuyoowc_activity");
	}

}
