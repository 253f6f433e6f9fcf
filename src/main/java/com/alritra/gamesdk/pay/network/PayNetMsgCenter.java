package com.alritra.gamesdk.pay.network;

import com.alritra.gamesdk.android.TyTransformer;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.dialog.DialogFactory;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.model.response.OrderInfoResult;
import com.alritra.gamesdk.util.SDKLog;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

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

    /**
     * Places the order on the channel picked in data.payType. When the server takes it,
     * data.orderInfo and data.obj (the answer) are set and then runs, which opens the channel; a
     * refused or failed order reports 1 to the pay callback.
     */
    public void order(final PayEventData.PayData data, final Runnable then) {
        SDKWrapper sdk = SDKWrapper.getInstance();
        payService.order(sdk.getUid(), sdk.getAuthCode(), sdk.getAppId(), sdk.getClientId(),
                data.payReq.prodId, data.payReq.prodName, data.payReq.prodCount, data.payType.paytype,
                data.payReq.appInfo, data.payReq.gameId)
                .compose(TyTransformer.<JSONObject>getJsonTransformer())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        SDKLog.e(e.getMessage(), e);
                        SDKCallBacks.getIns().getPayCallBack().callback(1, "{\"result\":{\"code\":-1,\"info\":\"order failed\"}}");
                    }

                    @Override
                    public void onNext(JSONObject json) {
                        OrderInfoResult result = new OrderInfoResult().parse(json.toString());
                        if (result.getCode() == 0 && result.orderInfo != null) {
                            data.orderInfo = result.orderInfo;
                            data.obj = json;
                            then.run();
                        } else {
                            DialogFactory.createOneButtonDialog(result.getInfo(), null);
                            SDKCallBacks.getIns().getPayCallBack().callback(1, json.toString());
                        }
                    }
                });
    }

    /**
     * The diamonds the game sells: result.diamonds.
     */
    public Observable<JSONObject> diamondList() {
        SDKWrapper sdk = SDKWrapper.getInstance();
        return payService.diamondList(sdk.getUid(), sdk.getAuthCode(), sdk.getAppId(), sdk.getClientId())
                .compose(TyTransformer.<JSONObject>getJsonTransformer(false));
    }
}
