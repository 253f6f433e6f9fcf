// Stand-in for the Yumi ads SDK (com.yumi.android.sdk.ads): banner size.
package com.yumi.android.sdk.ads.publish.enumbean;

public enum AdSize {
    BANNER_SIZE_AUTO
}
