package com.alritra.gamecenter.android.thirdSDK;

import android.content.Context;

/**
 * Push role, registered in PushSDKs; started on PUSH_START.
 */
public interface SDKPush {

    void startPush(Context context);
}
