package com.alritra.gamesdk.pay.network;

import com.alritra.gamesdk.android.TyTransformer;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.PayEventData;

import org.json.JSONObject;

import rx.Observable;

/**
 * Pay server calls. Each returns a cold Observable that emits the envelope's body on the main
 * thread once subscribed.
 */
public class PayNetMsgCenter {
    private static PayNetMsgCenter ins = null;
    private PayNetService payService = null;

    public static PayNetMsgCenter getIns() {
        if (ins == null) {
            ins = new PayNetMsgCenter();
        }
        return ins;
    }

    public void init() {
        payService = SDKWrapper.getInstance().getRetrofit(true).create(PayNetService.class);
    }

    /**
     * Asks for the product and its pay channels. Shows the loading dialog while waiting.
     */
    public Observable<JSONObject> charge(PayEventData.PayReq payReq) {
        SDKWrapper sdk = SDKWrapper.getInstance();
        return payService.charge(sdk.getUid(), sdk.getAuthCode(), sdk.getAppId(), sdk.getClientId(),
                payReq.prodId, payReq.prodName, payReq.prodCount, payReq.appInfo, payReq.gameId)
                .compose(TyTransformer.<JSONObject>getJsonTransformer());
    }

    /**
     * Pays a product with diamonds; the answer's cmd is "charge" when a top-up is needed first.
     */
    public Observable<JSONObject> consume(PayEventData.PayReq payReq) {
        SDKWrapper sdk = SDKWrapper.getInstance();
        return payService.consume(sdk.getUid(), sdk.getAuthCode(), sdk.getAppId(), sdk.getClientId(),
                payReq.prodId, payReq.prodName, payReq.prodCount, payReq.appInfo, payReq.gameId)
                .compose(TyTransformer.<JSONObject>getJsonTransformer());
    }

    /**
     * Polled by QueryOrder, so no loading dialog.
     */
    public Observable<JSONObject> queryOrder(String platformOrderId, String chargeType) {
        SDKWrapper sdk = SDKWrapper.getInstance();
        return payService.queryOrder(sdk.getUid(), sdk.getAuthCode(), sdk.getAppId(), sdk.getClientId(),
                platformOrderId, chargeType)
                .compose(TyTransformer.<JSONObject>getJsonTransformer(false));
    }

    public Observable<JSONObject> cancelOrder(PayEventData.ChargeCancel data) {
        SDKWrapper sdk = SDKWrapper.getInstance();
        return payService.cancelOrder(sdk.getUid(), sdk.getAuthCode(), sdk.getAppId(), sdk.getClientId(),
                data.orderId, data.payType, data.errInfo, data.reson)
                .compose(TyTransformer.<JSONObject>getJsonTransformer(false));
    }
}
