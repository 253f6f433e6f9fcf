package com.alritra.gamesdk.view.BBS;

import android.content.Context;

/**
 * The customer-service screen's content area: the same web view as TYWebView, used as a container
 * for the tab pages.
 */
public class TYWebViewTemp extends TYWebView {

    public TYWebViewTemp(Context context) {
        super(context);
    }
}
