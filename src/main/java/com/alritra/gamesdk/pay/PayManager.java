/*
 * Runs in-game purchases. A "PAY_BEGIN" event passes a PayReq to pay, which asks the server either
 * to spend an in-game balance or to return a product's payment types, then routes the answer to
 * the caller's callback. For a charge, the parsed product and request are kept in the shared
 * payData field, a dialog lists the types when there are several, and the best-ranked type is
 * started at once by publishing "THIRD_SDK_ORDER". Payment results come back through one reused
 * wrapper callback, which forwards them, retries with a lower-ranked type, or reports failure or
 * cancel. Only one payment is tracked at a time: a new charge response replaces payData, and later
 * results for an older PayData are dropped.
 */
package com.alritra.gamesdk.pay;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.alritra.gamecenter.android.thirdSDK.SDKPayImpl;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.dialog.DialogFactory;
import com.alritra.gamesdk.dialog.SDKDialog;
import com.alritra.gamesdk.dialog.view.AlriTraPayTypeDialog;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.EventHandler;
import com.alritra.gamesdk.event.data.PayEventData.PayData;
import com.alritra.gamesdk.event.data.PayEventData.PayReq;
import com.alritra.gamesdk.log.LogManager;
import com.alritra.gamesdk.log.network.LogEvents;
import com.alritra.gamesdk.model.response.ResultBase;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.pay.model.PayType;
import com.alritra.gamesdk.pay.model.ProductInfo;
import com.alritra.gamesdk.pay.model.response.ConsumeInfoResult;
import com.alritra.gamesdk.pay.model.response.ProductInfoResult;
import com.alritra.gamesdk.pay.network.PayNetMsgCenter;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.Util;

import java.util.ArrayList;

import org.json.JSONObject;

import rx.Subscriber;

public class PayManager {
    private static PayManager _ins = null;
    /**
     * Built on the first charge that has pay types and reused afterwards; it reads the payData
     * field when called, so it always acts on the newest payment.
     */
    private SDKCallBack.Pay payWrapper = null;
    /**
     * The payment in progress, replaced by each chargeBack and read by the wrapper, the dialog
     * callbacks and the retry logic.
     */
    private PayData payData = null;
    private AlriTraPayTypeDialog payTypesDialog = null;
    /**
     * Set only when a product has more than one type. On a tablet, only types whose name contains
     * "code" are auto-picked; otherwise those types are skipped.
     */
    private boolean tablet;

    public static PayManager getIns() {
        if (_ins == null) {
            // init runs once, right after construction, so the "PAY_BEGIN" subscription is
            // registered only once.
            _ins = new PayManager();
            _ins.init();
        }
        return _ins;
    }

    /**
     * 初始化网络消息中心，并订阅支付事件
     */
    private void init() {
        // The network center is initialised before subscribing so that a pay event can send its
        // request.
        PayNetMsgCenter.getIns().init();
        EventBus.subscribe("PAY_BEGIN", new EventHandler<PayReq>() {

            public void call(PayReq event) {
                pay(event);
            }

        });
    }

    public void pay(final PayReq payReq) {
        LogManager.getInstance().reportLog(LogEvents.SDK_PAY_BEGIN, SDKWrapper.getInstance().getUid(), "", "", payReq.prodId);
        // Registering the caller's callback first means results reach the caller until chargeBack
        // installs the wrapper in its place. A productType matching neither case does nothing
        // after the begin log.
        SDKCallBacks.getIns().setPayCallback(payReq.pay);
        switch (payReq.productType) {
            case CONSUME_DIAMOND:
                PayNetMsgCenter.getIns().consume(payReq).subscribe(new Subscriber<JSONObject>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        SDKLog.e(e.getMessage(), e);
                        // Network errors go only to the shared handler; the caller's callback is
                        // not invoked here.
                        SDKWrapper.getInstance().handledNetworkError(e);
                    }

                    @Override
                    public void onNext(JSONObject respJson) {
                        // "consume" means the balance was spent; "charge" means the server
                        // answered with a product list, handled like a direct charge; anything
                        // else is an error.
                        String cmd = respJson.optString("cmd");
                        if (cmd.equals("consume")) {
                            consumeBack(respJson, payReq);
                        } else if (cmd.equals("charge")) {
                            LogManager.getInstance().reportLog(LogEvents.SDK_PAY_CONSUME_LIST, SDKWrapper.getInstance().getUid(), "", "", payReq.prodId);
                            chargeBack(respJson, payReq);
                        } else {
                            try {
                                // An empty parseResult is enough here, since only the common info
                                // text is needed.
                                ResultBase result = new ResultBase() {
                                    @Override
                                    protected void parseResult(JSONObject data) {
                                    }
                                };
                                result.parse(respJson.toString());
                                if (!TextUtils.isEmpty(result.getInfo())) {
                                    showErrorMsgDialog(result.getInfo());
                                }
                            } catch (Exception e) {
                                SDKToast.Toast(e.getLocalizedMessage());
                            }
                            // Reported as failure (1) even when parsing fails or the info text is
                            // empty.
                            payReq.pay.callback(1, respJson.toString());
                        }
                    }

                });
                break;
            case CHARGE_DIRECT:
                LogManager.getInstance().reportLog(LogEvents.SDK_PAY_CHARGE, SDKWrapper.getInstance().getUid(), "", "", payReq.prodId);
                PayNetMsgCenter.getIns().charge(payReq).subscribe(new Subscriber<JSONObject>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        SDKLog.e(e.getMessage(), e);
                        SDKWrapper.getInstance().handledNetworkError(e);
                    }

                    @Override
                    public void onNext(JSONObject obj) {
                        chargeBack(obj, payReq);
                    }

                });
                break;
        }
    }

    private void chargeBack(JSONObject json, PayReq payReq) {
        // step 1 parse json data to ProductInfo
        final ProductInfoResult result = new ProductInfoResult().parse(json.toString());
        ProductInfo productInfo = result.productInfo;
        // The new PayData replaces the previous one, so late results for the old payment fail the
        // equality check in payNoDefaultAgain.
        payData = new PayData();
        payData.payReq = payReq;
        payData.productInfo = productInfo;

        // Auto-pay needs code 0 and at least one pay type. Anything else shows the server info and
        // reports failure (1) to the caller.
        if (result.getCode() == 0 && productInfo != null && productInfo.types != null && productInfo.types.size() > 0) {
            // The wrapper is installed before any SDK starts, so its results pass through the
            // retry logic.
            addPayListenerWrapper();
            // 根据类型进行处理
            if (productInfo.types.size() > 1) {
                // The list is shown even when a type is auto-started, so the user can pick another
                // if it fails or is cancelled.
                showPayTypesDialog();
                LogManager.getInstance().reportLog(LogEvents.SDK_PAY_LIST, SDKWrapper.getInstance().getUid());
                tablet = Util.isTablet(AlriTra.getAct());//判断是否是平板
                SDKLog.i("payManager pay is tablet " + tablet);//打印是否是平板
                // Picks the type with the highest isDefault allowed for the device; ties keep the
                // first, and a value of 0 or less is never picked. Example on a phone: alipay(2),
                // weixin(5), xcode(9) gives weixin, since xcode contains "code". If nothing
                // qualifies, the user chooses from the list.
                int maxDafualt = 0;//默认值
                int maxIndex = -1;
                  for (int i = 0; i < productInfo.types.size(); i++) {
                    PayType type = productInfo.types.get(i);
                    if (type.isDefault > maxDafualt && !type.paytype.contains("code") && !tablet) {
                        maxDafualt = type.isDefault;
                        maxIndex = i;
                    } else if (tablet && type.isDefault > maxDafualt && type.paytype.contains("code")) {//适配平板
                        maxDafualt = type.isDefault;
                        maxIndex = i;
                    }
                }
                if (maxIndex > -1) {
                    PayType defaultType = productInfo.types.get(maxIndex);
                    if (thirdSDKPayAuto(payData, defaultType)) {
                        LogManager.getInstance().reportLog(LogEvents.SDK_PAY_AUTO, SDKWrapper.getInstance().getUid(), "", defaultType.paytype, payReq.prodId);
                    } else {
                        SDKLog.e("try auto pay, but failed, cause no pay type named : " + defaultType.paytype);
                    }
                }
            } else {
                // A single type is started regardless of its isDefault or name.
                PayType defaultType = productInfo.types.get(0);
                // Without a registered SDK this is only logged; the caller gets no callback.
                if (!thirdSDKPayAuto(payData, defaultType)) {
                    SDKLog.e("try auto pay, but failed, cause no pay type named : " + defaultType.paytype);
                }
            }
        } else {
            showErrorMsgDialog(result.getInfo());
            payReq.pay.callback(1, json.toString());
        }
    }

    /**
     * 注册支付回调接口
     */
    private void addPayListenerWrapper() {
        if (payWrapper == null) {
            payWrapper = new SDKCallBack.Pay() {
                public void callback(int state, String msg) {

                    // Order id and charge type stay empty if no order info has been set on payData
                    // yet.
                    if (state != SDKCallBack.Pay.PAY_CODE_SUCCESS) {
                        String orderId = "";
                        String chargeType = "";
                        String productId = "";
                        if (payData != null) {
                            if (payData.orderInfo != null) {
                                orderId = payData.orderInfo.platformOrderId;
                                chargeType = payData.orderInfo.chargeType;
                            }
                            if (payData.payReq != null) {
                                productId = payData.payReq.prodId;
                            }
                        }
                        LogManager.getInstance().reportLog(LogEvents.SDK_PAY_FAILED, SDKWrapper.getInstance().getUid(), orderId, chargeType, productId);
                    } else {
                        // Success closes the list so no second type can be chosen.
                        closePayTypesDialog();
                    }
                    switch (state) {
                        case SDKCallBack.Pay.PAY_CODE_TIMEOUT:
                        case SDKCallBack.Pay.PAY_CODE_SUCCESS: // 成功
                        case SDKCallBack.Pay.PAY_CODE_INIT:
                            // These states go unchanged to the caller of the current payment.
                            payData.payReq.pay.callback(state, msg);
                            break;
                        case SDKCallBack.Pay.PAY_CODE_FAILED: // 失败
                            // A failure is retried only when the failed type's switchPay flag
                            // allows it.
                            if (needAutoPayAgain(payData)) {
                                autoPayAgain(payData, msg);
                            } else {
                                // A failure without a retry is reported as -1, not 1, and only
                                // when no type list stays open for another choice.
                                payNoDefaultAgain(payData, msg, -1);
                            }
                            break;
                        case SDKCallBack.Pay.PAY_CODE_CANCEL: // 支付取消
                            // A cancel follows the same retry rule; otherwise payCancel reports -1
                            // for single-type products.
                            if (needAutoPayAgain(payData)) {
                                SDKLog.i("自动拉起的支付方式：" + payData.payType.paytype);
                                autoPayAgain(payData, msg);
                            } else {
                                payCancel(msg);
                            }
                            break;
                    }
                }
            };
        }
        // Set on every charge, replacing the callback that pay() registered.
        SDKCallBacks.getIns().setPayCallback(payWrapper);
    }

    private void refreshPayTypesDialog() {
        // Only a dialog that is showing is refreshed.
        if (payTypesDialog != null && payTypesDialog.isShowing()) {
            payTypesDialog.refreshLayout();
        }
    }

    private void closePayTypesDialog() {
        if (payTypesDialog != null && payTypesDialog.isShowing()) {
            payTypesDialog.dismiss();
        }
    }

    /**
     * 失败时是否自动拉起其他支付方式？
     */
    private boolean needAutoPayAgain(PayData payData) {
        // Returns false without order or product data, or with one type. Otherwise it finds the
        // type whose name equals the order's chargeType and fits the device's "code" rule, and
        // returns its switchPay; a match breaking the rule is skipped. Example: on a tablet,
        // chargeType "alipay" never matches, giving false.
        if (payData == null || payData.orderInfo == null || payData.productInfo == null) {
            return false;
        }
        ProductInfo productInfo = payData.productInfo;
        OrderInfo orderInfo = payData.orderInfo;
        ArrayList<PayType> types = productInfo.types;
        if (types != null && types.size() > 1) {
            int size = types.size();
            for (int i = 0; i < size; i++) {
                PayType type = types.get(i);
                if (orderInfo.chargeType.equals(type.paytype) && !orderInfo.chargeType.contains("code") && !tablet) {
                    return type.switchPay;
                } else if (orderInfo.chargeType.equals(type.paytype) && orderInfo.chargeType.contains("code") && tablet) {
                    return type.switchPay;
                }
            }
        }
        return false;
    }

    /**
     * 第三方支付时的自动调用
     */
    private boolean thirdSDKPayAuto(PayData payData, PayType payType) {
        boolean manual = false;
        // Returns true only if an SDK is registered for the type. payType is set before publishing
        // so the order handler and later retries see which type was started.
        SDKPayImpl impl = PaySDKs.get().getSDK(payType.paytype);
        if (impl != null) {
            SDKLog.i("third SDK Pay Auto : " + payType.paytype);
            payData.payType = payType;
            EventBus.publish("THIRD_SDK_ORDER", payData);
            manual = true;
        } else {
            SDKLog.i("try third SDK Pay Auto failed, cause pay type [" + payType.paytype + "] not exist");
        }

        return manual;
    }


    private void consumeBack(JSONObject json, PayReq payReq) {
        // Success needs code 0 and a consumed product id equal to the requested one; a mismatch is
        // treated as failure. Each path ends in exactly one callback.
        ConsumeInfoResult result = new ConsumeInfoResult().parse(json.toString());
        if (result.getCode() == 0 && result.consumeInfo != null) {
            if (result.consumeInfo.prodId.equals(payReq.prodId)) {
                payReq.pay.callback(0, json.toString());
                return;
            } else {
                showErrorMsgDialog(result.getInfo());
            }
        } else {
            showErrorMsgDialog(result.getInfo());
        }
        payReq.pay.callback(1, json.toString());
    }

    private void showPayTypesDialog() {
        payTypesDialog = DialogFactory.createPayTypesDialog(payData, new SDKDialog.More() {

            @Override
            public void onButtonClick(Dialog dialog, PayData payData) {
                // This payData is the dialog's argument and carries the user's chosen type; the
                // log line uses the field's product id.
                PayType payType = payData.payType;
                LogManager.getInstance().reportLog(LogEvents.SDK_PAY_LIST_CLICK, SDKWrapper.getInstance().getUid(), "", payType.paytype, PayManager.this.payData.payReq.prodId);
                EventBus.publish("THIRD_SDK_ORDER", payData);
            }

            @Override
            public void onClose() {
                // No parameter shadows the field here, so the cancel goes to the current payment's
                // caller.
                payData.payReq.pay.callback(-1, "cancel");
            }

        });
    }

    public void payFailed(PayData payData, String msg) {
        // Reports 1, while cancel and unretried wrapper failures report -1.
        payNoDefaultAgain(payData, msg, 1);
    }

    private void payCancel(String msg) {
        payNoDefaultAgain(payData, msg, -1);
    }

    /**
     * 失败或取消, 因为取消不分是否是自动拉起的还是手动选择的，所以，这部分处理放在单独方法里
     * 1. 只有一种支付方式时，就直接回调就好；
     * 2. 多种支付方式时，暂时不处理
     */
    private void payNoDefaultAgain(PayData payData, String msg, int state) {
        try {
            // Results for an older payment are ignored; a null argument throws on equals and is
            // caught and treated the same way.
            if (!payData.equals(this.payData)) {
                return;
            }
        } catch (NullPointerException e) {
            SDKLog.e(e.getMessage(), e);
            return;
        }
        ProductInfo productInfo = this.payData.productInfo;
        // With several types nothing is reported, because the list stays open for another choice
        // and closing it reports cancel.
        if (productInfo.types.size() <= 1) {
            this.payData.payReq.pay.callback(state, msg);
        }
    }

    /**
     * 自动重新拉起
     */
    public void autoPayAgain(PayData payData, String msg) {
        // Picks, among the other types, the highest isDefault not above the failed type's, with
        // the same device rule. Example on a phone: failed weixin(5), alipay(3), yisdkpay(5) gives
        // yisdkpay. When nothing qualifies, the message is only logged and the caller gets no
        // callback.
        SDKLog.i("auto pay again with msg:" + msg);
        PayType payType = payData.payType;
        ProductInfo productInfo = payData.productInfo;

        if (payType == null || productInfo == null || productInfo.types == null || productInfo.types.size() <= 0) {
            // Missing data shows the message to the user instead of retrying.
            showErrorMsgDialog(msg);
            return;
        } else {
            if (productInfo.types.size() > 1) {
                int maxDafualt = 0;
                int maxIndex = -1;
                for (int i = 0; i < productInfo.types.size(); i++) {
                    PayType type = productInfo.types.get(i);
                    if (!payType.paytype.equals(type.paytype) && type.isDefault > maxDafualt && payType.isDefault >= type.isDefault && !type.paytype.contains("code") && !tablet) {
                        maxDafualt = type.isDefault;
                        maxIndex = i;
                    } else if (!payType.paytype.equals(type.paytype) && type.isDefault > maxDafualt && payType.isDefault >= type.isDefault && type.paytype.contains("code") && tablet) {
                        maxDafualt = type.isDefault;
                        maxIndex = i;

                    }
                }

                if (maxIndex > -1) {
                    PayType defaultType = productInfo.types.get(maxIndex);
                    if (!thirdSDKPayAuto(payData, defaultType)) {
                        SDKLog.i(msg);
                    }
                } else {
                    SDKLog.i(msg);
                }

            } else {
                SDKLog.i(msg);
            }
        }

    }

    private void showPayFailedDialog(PayData payData, String msg) {
        SDKLog.i("show pay failed dialog for pay type:" + payData.payType.paytype + "\tmsg:" + msg);
        DialogFactory.createPayFailDialog(payData, msg, new SDKDialog.Fail() {

            @Override
            public void onButtonClick(Dialog dialog) {
                dialog.dismiss();
                // Reports through whichever callback is registered globally at that moment, which
                // is the wrapper once a charge has installed it.
                SDKCallBacks.getIns().getPayCallBack().callback(-1, "pay failed");
            }

            @Override
            public void onClose() {
            }

        });

    }

    private void showErrorMsgDialog(String msg) {
        // The null listener means the dialog only shows the message.
        DialogFactory.createOneButtonDialog(msg, null);
    }

    /**
     * Relayouts the open type list when the activity comes back.
     */
    public void onResume(Activity activity) {
        refreshPayTypesDialog();
    }

}
