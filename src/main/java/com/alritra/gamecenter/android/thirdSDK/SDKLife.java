package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;

import com.alritra.gamesdk.event.data.GameEventData;

/**
 * Resume, pause and activity-result hooks, registered in LifeSDKs.
 */
public interface SDKLife {

    void onResume(Activity act);

    void onPause(Activity act);

    void onActivityResult(GameEventData.ActivityResult data);
}
