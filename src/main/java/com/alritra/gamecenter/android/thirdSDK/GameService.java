package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamesdk.activity.AlriTraMainActivity;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.EventHandler;
import com.alritra.gamesdk.gameutil.model.GameUtilModel;

/**
 * The SDK's customer-service plug-in. ThirdSDKManager creates it for the type "gameService" of
 * alritra_all_sdk; a VIEW_SHOW_SERVICE request (GameUtil.showService) opens AlriTraMainActivity over
 * the game, which answers the request's callback when it closes. The topic is subscribed once for
 * the process, however often the manager creates the plug-in.
 */
public class GameService extends SDK {

    static {
        EventBus.subscribe("VIEW_SHOW_SERVICE", new EventHandler<GameUtilModel.SERVICE>() {
            @Override
            public void call(GameUtilModel.SERVICE data) {
                AlriTraMainActivity.show(SDKWrapper.getInstance().getAct(), data);
            }
        });
    }
}
