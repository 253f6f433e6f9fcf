// Stand-in for the Yumi ads SDK (com.yumi.android.sdk.ads): banner events.
package com.yumi.android.sdk.ads.publish.listener;

import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;

public interface IYumiBannerListener {
    void onBannerPrepared();

    void onBannerPreparedFailed(LayerErrorCode errorCode);

    void onBannerExposure();

    void onBannerClicked();

    void onBannerClosed();
}
