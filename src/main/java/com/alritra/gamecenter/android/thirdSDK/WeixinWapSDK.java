package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;

import com.alritra.gamecenter.android.third.WeixinWap;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.network.PayNetMsgCenter;

/**
 * WeChat pay from a web page (WeixinWap, AlriTraWcActivity). ThirdSDKManager creates it for the
 * type "weixinWap" of alritra_all_sdk; it serves the pay types "wxwap" (the order's deep link) and
 * "wxh5" (the order's page).
 */
public class WeixinWapSDK extends SDK implements SDKPayImpl {

    public WeixinWapSDK() {
        PaySDKs.get().regist("wxwap", this);
        PaySDKs.get().regist("wxh5", this);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        WeixinWap.getIns().init(activity);
    }

    @Override
    public void order(final PayEventData.PayData data) {
        PayNetMsgCenter.getIns().order(data, new Runnable() {
            @Override
            public void run() {
                if ("wxh5".equals(data.payType.paytype)) {
                    WeixinWap.getIns().weixinH5(data);
                } else {
                    WeixinWap.getIns().weixinWeb(data);
                }
            }
        });
    }
}
