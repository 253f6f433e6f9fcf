// Stand-in for the Yumi ads SDK (com.yumi.android.sdk.ads): splash events.
package com.yumi.android.sdk.ads.self.ads.s;

public interface SplashADListener {
    void onSplashShow();

    void onSplashFailed(String reason);

    void onSplashClose();

    void onSplashClick();
}
