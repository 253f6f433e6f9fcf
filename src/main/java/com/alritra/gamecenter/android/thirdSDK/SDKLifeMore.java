package com.alritra.gamecenter.android.thirdSDK;

import android.content.Intent;

/**
 * Start, stop, restart and new-intent hooks, registered in LifeMoreSDKs.
 */
public interface SDKLifeMore {

    void onNewIntent(Intent data);

    void onStart();

    void onStop();

    void onRestart();
}
