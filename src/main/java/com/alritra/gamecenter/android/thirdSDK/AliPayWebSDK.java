package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;

import com.alritra.gamecenter.android.third.AliPayWeb;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.network.PayNetMsgCenter;

/**
 * Alipay in a web page (AliPayWeb, AlriTraH5PayActivity). ThirdSDKManager creates it for the type
 * "alipayweb" of alritra_all_sdk; it serves the pay type "alipayweb".
 */
public class AliPayWebSDK extends SDK implements SDKPayImpl {

    public AliPayWebSDK() {
        PaySDKs.get().regist("alipayweb", this);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AliPayWeb.getIns().init(activity);
    }

    @Override
    public void order(final PayEventData.PayData data) {
        PayNetMsgCenter.getIns().order(data, new Runnable() {
            @Override
            public void run() {
                AliPayWeb.getIns().alipayWeb(data);
            }
        });
    }
}
