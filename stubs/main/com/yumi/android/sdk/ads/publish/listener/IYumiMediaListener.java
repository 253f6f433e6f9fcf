// Stand-in for the Yumi ads SDK (com.yumi.android.sdk.ads): rewarded video events.
package com.yumi.android.sdk.ads.publish.listener;

public interface IYumiMediaListener {
    void onMediaExposure();

    void onMediaClicked();

    void onMediaClosed();

    void onMediaIncentived();
}
