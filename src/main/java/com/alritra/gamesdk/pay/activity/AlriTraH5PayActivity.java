package com.alritra.gamesdk.pay.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alritra.gamecenter.android.third.AliPayWeb;
import com.alritra.gamesdk.activity.AlriTraBaseActivity;
import com.alritra.gamesdk.util.SDKLog;

/**
 * Shows an Alipay WAP pay page. When the page goes to the order's back URL the pay is done and
 * AliPayWeb gets 0 (it then asks the server for the order state); leaving with back gives -1, a
 * page that fails to load gives 1.
 */
public class AlriTraH5PayActivity extends AlriTraBaseActivity {

    private static final String KEY_URL = "url";
    /**
     * Same value as the backUrl AliPayWeb puts in the pay URL.
     */
    private static final String BACK_URL = "http://www.paygate.example";

    private boolean reported = false;

    public static void pay(Activity act, String url) {
        Intent intent = new Intent(act, AlriTraH5PayActivity.class);
        intent.putExtra(KEY_URL, url);
        act.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return getLayoutId("activity_alipay_h5");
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
        String url = getIntent().getStringExtra(KEY_URL);
        WebView webview = (WebView) findViewById("webview");
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(BACK_URL)) {
                    SDKLog.i("alipay h5 back url :[" + url + "]");
                    report(0, url);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                SDKLog.e("alipay h5 load error :[" + failingUrl + "]\t" + description);
                report(1, description);
            }
        });
        SDKLog.i("alipay h5 url :[" + url + "]");
        webview.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        report(-1, "cancel");
    }

    /**
     * Only the first result counts; the screen closes with it.
     */
    private void report(int code, String msg) {
        if (reported) {
            return;
        }
        reported = true;
        AliPayWeb.getIns().getCallBack().callback(code, msg);
        finish();
    }
}
