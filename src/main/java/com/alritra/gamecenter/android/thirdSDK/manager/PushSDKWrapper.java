/*
 * Bridges the PUSH_START event to every registered push SDK. init subscribes a handler that passes
 * the event's Context to startPush on each SDKPush held in PushSDKs.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import android.content.Context;

import com.alritra.gamecenter.android.thirdSDK.SDKPush;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.EventHandler;

import java.util.List;

public class PushSDKWrapper {

    private static PushSDKWrapper instance = null;

    public static PushSDKWrapper get() {
        if (instance == null)
            instance = new PushSDKWrapper();
        return instance;
    }

    private PushSDKWrapper() {

    }

    public void init() {
        EventBus.subscribe("PUSH_START", new EventHandler<Context>() {
            @Override
            public void call(Context act) {
                startPushAll(act);
            }
        });
    }

    /**
     * PushSDKs returns a copy in HashMap order, or null when nothing is registered, so no push
     * starts for SDKs registered after the event has fired.
     */
    private void startPushAll(Context act) {
        List<SDKPush> pushSDKs = PushSDKs.get().getAll();
        if (pushSDKs != null && pushSDKs.size() > 0) {
            for (SDKPush push : pushSDKs) {
                push.startPush(act);
            }
        }
    }
}
