// Stand-in for the Yumi ads SDK (com.yumi.android.sdk.ads): result of showing a video ad.
package com.yumi.android.sdk.ads.publish.enumbean;

public enum MediaStatus {
    NOT_PREPARED
}
