/*
 * Polls the payment server for one order's status until it reaches a final state or a time limit
 * passes, then reports through the SDK pay callback and pay dialogs. queryOrderStatus calls init
 * to load the order, then starts an Rx interval whose ticks run doQuery, and each JSON answer goes
 * to parseQueryInfo, whose true result ends the stream through takeUntil. parseQueryInfo maps the
 * answer's action to a code for queryResult, which adds order details to the response, shows
 * waiting or failure dialogs and fires callbacks. In CP mode no polling happens: a built summary
 * goes straight to the pay callback.
 */
package com.alritra.gamesdk.util;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.dialog.DialogFactory;
import com.alritra.gamesdk.dialog.SDKDialog;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.log.LogManager;
import com.alritra.gamesdk.log.network.LogEvents;
import com.alritra.gamesdk.pay.PayManager;
import com.alritra.gamesdk.pay.model.QueryInfo;
import com.alritra.gamesdk.pay.model.response.OrderQueryResult;
import com.alritra.gamesdk.pay.network.PayNetMsgCenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.exceptions.OnErrorFailedException;
import rx.functions.Func1;

/**
 * 订单查询
 *
 * <pre>
 * 查询流程：
 *     1. 初始化各种参数
 *     1. 使用订单信息，请求查询
 *     1. 接受查询结果，如果状态改变，输出结果;未改变，间隔一段时间后继续查询
 *     1. 查询总时间超过最大时间限制（默认10分钟），判定订单为超时
 *
 * </pre>
 */
public class QueryOrder {
    /**
     * 查询状态监听
     */
    public interface OrderListener {
        /**
         * 设定的查询时间已经超时
         */
        void onTimeOut(PayEventData.PayData payData);
    }

    /**
     * 订单号
     */
    private String mOrderId = "";
    /**
     * 查询次数计数
     */
    private int querynums = 1;
    /**
     * 默认间隔 ： 2s
     */
    private int interval = 2;
    /**
     * 开始时间
     */
    private long start = System.currentTimeMillis();
    /**
     * 默认最打时间限制： 10 分钟
     */
    private long maxtime = 600000;
    /**
     * 支付方式
     */
    private String mPayType = "";

    /**
     * Set by init and read by every later step, so queryOrderStatus must run before any answer is
     * handled.
     */
    private PayEventData.PayData payData = null;
    private Dialog waitingDialog = null;
    private OrderListener orderListener = null;

    /**
     * Handle for the running poll, kept so abortQuery can unsubscribe it.
     */
    private Subscription query = null;


    /**
     * 开始查询订单
     *
     * @param payData 订单信息
     */
    public synchronized void queryOrderStatus(final PayEventData.PayData payData) {
        // init throws on null payData, before anything is reported or started.
        init(payData);

        Boolean isforcp = SDKWrapper.getInstance().isForCP();
        // CP mode sends only getCPJson's summary with code 0 and starts no polling; a null summary
        // means getCPJson already reported code 1.
        if (isforcp) {
            String s = getCPJson();
            if (!TextUtils.isEmpty(s)) {
                SDKCallBacks.getIns().getPayCallBack().callback(0, s);
            }
            return;
        }
        // The first tick fires at once (delay 0), then every interval seconds as set by init: 2 on
        // Wi-Fi, 1 otherwise.
        query = Observable.interval(0, interval, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(Long aLong) {
                        return doQuery(aLong, mOrderId, mPayType);
                    }
                })
                .takeUntil(new Func1<JSONObject, Boolean>() {
                    @Override
                    public Boolean call(JSONObject jsonObject) {
                        return parseQueryInfo(jsonObject);
                    }
                }).onBackpressureDrop()
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A network or stream error ends polling here with only a log line; no pay
                    // callback fires.
                    @Override
                    public void onError(Throwable throwable) {
                        SDKLog.e(throwable.getMessage(), throwable);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        SDKLog.i("查询订单第:[" + querynums + "]次");
                    }
                });

    }

    /**
     * Builds {"result":{orderId,userId,prodId,payType}} for CP mode; on a JSON error it sends code
     * 1 with a fixed error body and returns null.
     */
    private String getCPJson() {
        String s = null;
        try {
            JSONObject json = new JSONObject();
            JSONObject resultjson = new JSONObject();

            resultjson.put("orderId", payData.payReq.appInfo);
            resultjson.put("userId", SDKWrapper.getInstance().getUid() + "");
            resultjson.put("prodId", payData.payReq.prodId);
            resultjson.put("payType", mPayType);

            json.put("result", resultjson);
            s = json.toString();
        } catch (JSONException e) {
            SDKLog.e(e.getLocalizedMessage(), e);
            String error = "{\"reason\":\"-1\",\"info\":\"exception\"}";
            SDKCallBacks.getIns().getPayCallBack().callback(1, error);
        }
        return s;
    }

    private Boolean parseQueryInfo(JSONObject jsonObject) {
        // True stops polling. Example: with the 600000 ms default, an answer arriving 600001 ms
        // after init takes the timeout path whatever the answer says.
        Boolean status;
        long now = System.currentTimeMillis();
        long diff2 = now - start;
        if (diff2 > maxtime) {
            if (orderListener != null) {
                orderListener.onTimeOut(payData);
            }
            SDKLog.i("查询订单-------超时停止--------");
            // A timeout reaches the pay callback as code -2 with the last answer.
            SDKCallBacks.getIns().getPayCallBack().callback(-2, jsonObject.toString());
            status = true;
        } else {
            String response = jsonObject.toString();
            Util.renewAuthorCode(response);
            final OrderQueryResult queryResult = new OrderQueryResult().parse(response);
            try {
                // A missing result, a missing queryInfo or a non-zero code is reported as code 1,
                // but polling goes on (false).
                if (queryResult == null || queryResult.queryInfo == null
                        || queryResult.getCode() != 0) {
                    SDKLog.e(queryResult.getInfo());
                    queryResult(1, response, queryResult.queryInfo);
                    status = false;
                } else {
                    // success, fail and bug end polling; process and any unknown action keep
                    // polling with code 2.
                    String action = queryResult.queryInfo.action;
                    if ("success".equals(action)) {
                        queryResult(0, response, queryResult.queryInfo);
                        status = true;
                    } else if ("fail".equals(action)) {
                        queryResult(1, response, queryResult.queryInfo);
                        status = true;
                    } else if ("process".equals(action)) {
                        queryResult(2, response, queryResult.queryInfo);
                        status = false;
                    } else if ("bug".equals(action)) {
                        queryResult(1, response, queryResult.queryInfo);
                        status = true;
                    } else {
                        queryResult(2, response, queryResult.queryInfo);
                        status = false;
                    }
                }
            } catch (Exception e) {
                // Any exception while handling an answer keeps polling rather than ending it.
                SDKLog.e(e.getLocalizedMessage(), e);
                status = false;
            }
        }
        return status;
    }

    private Observable<JSONObject> doQuery(long count, String platformOrderId, String chargeType) {
        // init resets the count to 0, so the first tick makes it 1, which queryResult uses to show
        // the waiting dialog only once.
        querynums++;
        // Each tenth count doubles the interval field, e.g. 2 becomes 4 at count 10 and 8 at count
        // 20.
        if (querynums % 10 == 0) {
            interval = interval * 2;
        }
        SDKLog.i("try to query order state:[" + count + "]");
        return PayNetMsgCenter.getIns().queryOrder(platformOrderId, chargeType);
    }

    /**
     * 设置查询订单初始状态
     *
     * @param payData 订单信息
     */
    private void init(final PayEventData.PayData payData) {
        if (payData == null) {
            // Null payData is wrapped in OnErrorFailedException, which reaches the caller of
            // queryOrderStatus.
            throw new OnErrorFailedException(new NullPointerException("paydata == null"));
        }
        this.payData = payData;
        mOrderId = payData.orderInfo.platformOrderId;
        mPayType = payData.orderInfo.chargeType;
        // The pay-finish event is logged once per queryOrderStatus call, before the first query.
        LogManager.getInstance().reportLog(LogEvents.SDK_PAY_FINISH, SDKWrapper.getInstance().getUid(), mOrderId,
                mPayType, payData.payReq.prodId);
        // Reset per order so the waiting-dialog check in queryResult sees 1 on the first query.
        querynums = 0;
        if (isWifi()) {
            interval = 2;
        } else {
            interval = 1;
        }
        // The timeout in parseQueryInfo is measured from this moment.
        start = System.currentTimeMillis();
    }

    /**
     * 判断当前网络是否是wifi网络
     *
     * @return boolean 是否是wifi连接方式
     */
    private boolean isWifi() {
        ConnectivityManager connectMgr = (ConnectivityManager) SDKWrapper
                .getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        // No active network counts as not Wi-Fi, which gives the shorter 1 s interval.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 输出查询结果
     *
     * @param code         query code
     * @param response     远程返回的查询结果字符串
     * @param orderQueryInfo 远程返回的查询结果实例
     */
    private void queryResult(final int code, String response, final QueryInfo orderQueryInfo) {
        SDKLog.e("queryResult code:[" + code + "]");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        try {
            SDKLog.d("orderinfo ===>" + payData.obj.toString());
            // Coin figures come from the order's own result object; the other fields come from
            // payData and SDKWrapper.
            JSONObject orderresultjson = new JSONObject((payData.obj.toString())).optJSONObject("result");
            JSONObject json = new JSONObject(response);
            JSONObject resultjson = json.optJSONObject("result");
            JSONObject consumojson = new JSONObject();
            consumojson.put("orderId", mOrderId);
            consumojson.put("leftCoin", orderresultjson.optString("leftCoin"));
            consumojson.put("appInfo", payData.orderInfo.appInfo);
            consumojson.put("appId", SDKWrapper.getInstance().getAppId() + "");
            consumojson.put("userId", SDKWrapper.getInstance().getUid() + "");
            consumojson.put("prodCount", payData.orderInfo.diamondCount);
            consumojson.put("clientId", SDKWrapper.getInstance().getClientId());
            consumojson.put("prodPrice", payData.orderInfo.chargeTotal);
            consumojson.put("prodId", payData.productInfo.prodId);
            consumojson.put("prodName", payData.orderInfo.buttonName);
            consumojson.put("consumeCoin", orderresultjson.optString("consumeCoin"));
            consumojson.put("payType", mPayType);
            consumojson.put("time", time);
            // The details go under result.consumemo; if a step throws JSONException, the response
            // is sent without them.
            resultjson.put("consumemo", consumojson);
            json.put("result", resultjson);
            response = json.toString();
        } catch (JSONException e) {
            SDKLog.e(e.getLocalizedMessage(), e);
        }
        // Code 0 logs success, closes any waiting dialog and sends the enriched response with code
        // 0.
        if (code == 0) {
            LogManager.getInstance().reportLog(LogEvents.SDK_PAY_QUERY_SUCCESS, SDKWrapper.getInstance().getUid(), mOrderId,
                    mPayType, payData.payReq.prodId);
            if (waitingDialog != null && waitingDialog.isShowing()) {
                waitingDialog.dismiss();
            }
            SDKCallBacks.getIns().getPayCallBack().callback(0, response);
        } else if (code == 1) {
            //支付失败
            //气泡提示失败的原因
            SDKToast.Toast(orderQueryInfo.info);
            boolean isCancel = true;
            // A bug action skips the dialog but still gets the toast above and the code-1 callback
            // below.
            if (orderQueryInfo.action.equals("bug")) {
                isCancel = false;
            }
            if (isCancel) {
                if (waitingDialog != null && waitingDialog.isShowing()) {
                    waitingDialog.dismiss();
                }
                final String finalResponse = response;
                // The dialog's button passes the enriched response on to PayManager.payFailed.
                DialogFactory.createPayFailDialog(payData, orderQueryInfo.info, orderQueryInfo.content, isCancel, new SDKDialog.Fail() {
                    @Override
                    public void onButtonClick(Dialog dialog) {
                        dialog.dismiss();
                        PayManager.getIns().payFailed(payData, finalResponse);
                    }

                    @Override
                    public void onClose() {

                    }
                });
            }
            // Failure goes to the order's own pay callback, not the SDK-wide one used for success
            // and timeout.
            payData.payReq.pay.callback(1, response);
        } else if (code == 2) {
            // Code 2 shows the waiting dialog only on the first query; later pending answers
            // change nothing.
            if (querynums == 1) {
                //显示支付等待中弹框
                waitingDialog = DialogFactory.createPayWaitingDialog(payData.productInfo, orderQueryInfo.info, orderQueryInfo.content, null);
            }
        }
    }


    /**
     * 设置查询时间的最大值
     *
     * @param maxtime 设定查询时间的最大值
     */
    public void setMaxtime(final long maxtime) {
        // Zero or negative limits are ignored, and the previous limit stays.
        if (maxtime > 0) {
            this.maxtime = maxtime;
            SDKLog.i("set max query order time limit : " + maxtime);
        }
    }

    /**
     * 设置查询状态监听
     *
     * @param orderListener 订单状态监听
     */
    public void setOrderListener(final OrderListener orderListener) {
        this.orderListener = orderListener;
    }

    public void abortQuery() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        // Checking for null and for an existing unsubscribe lets abortQuery run repeatedly or
        // before any query has started.
        if (query != null && !query.isUnsubscribed()) {
            query.unsubscribe();
        }
    }
}
