// Stand-in for the Yumi ads SDK (com.yumi.android.sdk.ads): a splash ad that never has an ad. The
// constructor starts the load, answered on the main thread with onSplashFailed.
package com.yumi.android.sdk.ads.self.ads.s;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAD {

    private SplashADListener listener;

    public SplashAD(Activity activity, String slotId, ViewGroup container, int width, int height,
                    SplashADListener splashListener) {
        this.listener = splashListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSplashFailed("no ad to show");
                }
            }
        });
    }

    public void destory() {
        listener = null;
    }
}
