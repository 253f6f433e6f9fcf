// Stand-in for the Yumi ads SDK (com.yumi.android.sdk.ads): a banner that never has an ad. Each
// request is answered, on the main thread, with onBannerPreparedFailed(ERROR_NO_FILL).
package com.yumi.android.sdk.ads.publish;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.yumi.android.sdk.ads.publish.enumbean.AdSize;
import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.listener.IYumiBannerListener;

public class YumiBanner {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IYumiBannerListener listener;

    public YumiBanner(Activity activity, String slotId, boolean auto) {
    }

    public void setBannerContainer(FrameLayout container, AdSize size, boolean matchWindowWidth) {
    }

    public void setBannerEventListener(IYumiBannerListener listener) {
        this.listener = listener;
    }

    public void requestYumiBanner() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBannerPreparedFailed(LayerErrorCode.ERROR_NO_FILL);
                }
            }
        });
    }

    public void dismissBanner() {
    }

    public void onDestroy() {
        listener = null;
    }
}
