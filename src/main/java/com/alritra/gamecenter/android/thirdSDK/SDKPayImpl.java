package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamesdk.event.data.PayEventData;

/**
 * Pay role, registered in PaySDKs under the pay type string it serves.
 */
public interface SDKPayImpl {

    void order(PayEventData.PayData data);
}
