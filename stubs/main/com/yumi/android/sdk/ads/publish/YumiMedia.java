// Stand-in for the Yumi ads SDK (com.yumi.android.sdk.ads): a rewarded video that never loads.
// Showing it returns NOT_PREPARED and reports onMediaClosed on the main thread, without a reward.
package com.yumi.android.sdk.ads.publish;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yumi.android.sdk.ads.publish.enumbean.MediaStatus;
import com.yumi.android.sdk.ads.publish.listener.IYumiMediaListener;

public class YumiMedia {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IYumiMediaListener listener;

    public YumiMedia(Activity activity, String slotId) {
    }

    public void setMediaEventListner(IYumiMediaListener listener) {
        this.listener = listener;
    }

    public void requestYumiMedia() {
    }

    public boolean isMediaPrepared() {
        return false;
    }

    public MediaStatus showMedia() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onMediaClosed();
                }
            }
        });
        return MediaStatus.NOT_PREPARED;
    }

    public void onDestory() {
        listener = null;
    }
}
