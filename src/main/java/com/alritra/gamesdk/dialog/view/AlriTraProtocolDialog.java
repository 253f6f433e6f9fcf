/*
 * Shows a protocol page from a URL in an embedded WebView inside a fixed-size dialog. bindView
 * sizes the dialog, wires the close button to the Base listener as it is at that moment,
 * configures the WebView and starts loading the URL given to the constructor.
 */
package com.alritra.gamesdk.dialog.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alritra.gamesdk.dialog.SDKDialog;
import com.alritra.gamesdk.util.ResourceUtil;

public class AlriTraProtocolDialog extends AlriTraDialog {
    private int width = 0;
    private int height = 0;
    private WebView content = null;
    private SDKDialog.Base listener = null;
    private String url = null;

    private AlriTraProtocolDialog(Context context) {
        super(context);
    }

    public AlriTraProtocolDialog(Context context, String url, int theme) {
        super(context, theme);
        this.url = url;
    }

    private AlriTraProtocolDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected View getContentView() {
        return getLayoutInflater().inflate(getLayoutId("sdk_dialog_protocol"), null);
    }

    @Override
    protected void bindView() {
        width = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_width_normal");
        // The height reuses the login edit width dimension, so neither width nor height changes
        // with orientation.
        height = ResourceUtil.getDimens(getContext(), "sdk_login_edit_width");
        setSize(width, height);
        bindCloseBtn(this, "sdk_image_close", listener);
        content = (WebView) findViewById("content");
		content.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView handle the navigation itself, so links open
				// inside the dialog rather than in another app.
				view.loadUrl(url);
				return false;
			}
		});
		content.setWebChromeClient(new WebChromeClient());
		WebSettings settings = content.getSettings();
        String ua = settings.getUserAgentString();
        settings.setUserAgentString(ua);
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		// LOAD_NO_CACHE makes each load fetch the page from the network instead of the cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDomStorageEnabled(true);
		content.loadUrl(url);
	}

    public void setListener(SDKDialog.Base listener) {
        this.listener = listener;
    }

    private String getString(String name) {
        return ResourceUtil.getString(getContext(), name);
    }


}
