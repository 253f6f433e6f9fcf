package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;

import com.alritra.gamecenter.android.third.BrideTra;
import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.network.PayNetMsgCenter;

/**
 * The DK platform's sign-in and pay centre (BrideTra). ThirdSDKManager creates it for the type
 * "bridetra" of alritra_all_sdk; it serves the login type "bridetra" (the DK account, handed on as
 * the SNS id "bridetra:<uid>") and the pay types "bridetra", "bridetra.weixin" and "bridetra.alipay".
 */
public class BrideTraSDK extends SDK implements SDKPayImpl, SDKLogin {
    private final BrideTra bridetra = new BrideTra();

    public BrideTraSDK() {
        LoginSDKs.get().regist("bridetra", this);
        PaySDKs.get().regist("bridetra", this);
        PaySDKs.get().regist("bridetra.weixin", this);
        PaySDKs.get().regist("bridetra.alipay", this);
    }

    @Override
    public void onApplicationCreate(Application app) {
        bridetra.onApplicationCreate(app);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        bridetra.init(activity);
    }

    @Override
    public void login(LoginEventData.Login login) {
        bridetra.login();
    }

    @Override
    public void switchLogin(LoginEventData.Login login) {
        bridetra.switchLogin();
    }

    @Override
    public void order(final PayEventData.PayData data) {
        PayNetMsgCenter.getIns().order(data, new Runnable() {
            @Override
            public void run() {
                bridetra.thirdSDKPay(data);
            }
        });
    }
}
