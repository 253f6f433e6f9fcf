package com.alritra.jscall;

import android.app.Activity;
import android.webkit.WebChromeClient;

/**
 * Chrome client of the SDK's help pages, so they get the default handling of JS dialogs and
 * titles. Holds the activity the pages are shown in.
 */
public class SDKWebChromeClient extends WebChromeClient {
    protected Activity activity;

    public SDKWebChromeClient(Activity activity) {
        this.activity = activity;
    }
}
