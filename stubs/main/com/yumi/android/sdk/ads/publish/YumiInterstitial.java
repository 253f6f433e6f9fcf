// Stand-in for the Yumi ads SDK (com.yumi.android.sdk.ads): an interstitial that never has an ad.
// Requests and show calls are answered, on the main thread, with
// onInterstitialPreparedFailed(ERROR_NO_FILL); nothing is ever on screen.
package com.yumi.android.sdk.ads.publish;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.listener.IYumiInterstititalListener;

public class YumiInterstitial {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IYumiInterstititalListener listener;

    public YumiInterstitial(Activity activity, String slotId, boolean auto) {
    }

    public void setInterstitialEventListener(IYumiInterstititalListener listener) {
        this.listener = listener;
    }

    public void requestYumiInterstitial() {
        noFill();
    }

    public void showInterstitial(boolean retry) {
        noFill();
    }

    /**
     * True only when an ad on screen took the back press; none ever is.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onDestory() {
        listener = null;
    }

    private void noFill() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialPreparedFailed(LayerErrorCode.ERROR_NO_FILL);
                }
            }
        });
    }
}
