/*
 * Runs WeChat wap and H5 payments through one shared instance. weixinWeb and weixinH5 store the
 * order, build a WxActResume callback and launch AlriTraWcActivity with a URL taken from the
 * order's charge data. The callback, read through getResumeCallback, starts an order-status query
 * on resume or cancels the order on an exception. Both callback paths read the payData saved by
 * the latest payment call.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.net.Uri;

import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.util.ActionRecord;
import com.alritra.gamesdk.util.QueryOrder;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;

import java.io.Serializable;

import org.json.JSONException;

/**
 * Handles WeChat wap/H5 payments. The payment page is opened through AlriTraWcActivity, and the
 * order is checked when the app returns to the foreground.
 */
public class WeixinWap {
    private static final String TIMEOUT_ERROR_MSG = "wx wap pay query timeout";
    /**
     * Passed to QueryOrder.setMaxtime as the time limit for the status query.
     */
    private static final long TIMEOUT = 1500;
    public static WeixinWap weixin = null;
    private Activity _act = null;
    private String paytype = null;
    private WxActResume actResume;
    /**
     * Set by each weixinWeb or weixinH5 call, so a new payment replaces the order that a pending
     * callback would read.
     */
    private PayEventData.PayData payData;

    public static WeixinWap getIns() {
        if (weixin == null) {
            weixin = new WeixinWap();
        }
        return weixin;
    }

    public void init(Activity act) {
        this._act = act;
    }

    /**
     * The URL is chargeData's deeplink value; a missing key makes getUrl return an empty string,
     * and that empty URL is still passed to the activity.
     */
    public void weixinWeb(PayEventData.PayData payData) {
        paytype = "wxwap";
        this.payData = payData;

        String url = getUrl(payData);
        SDKLog.i("weixin web url :[" + url + "]");
        // Assigned before the activity launches, so getResumeCallback already returns this order's
        // callback.
        actResume = new WxActResume() {
            @Override
            public void onResume() {
                queryOnResume();
            }

            @Override
            public void onException(Exception e) {
                handlePayException(e);
            }
        };

        AlriTraWcActivity.pay(_act, url, "wxwap");
    }

    public void weixinH5(PayEventData.PayData payData) {
        paytype = "wxh5";
        this.payData = payData;
        actResume = new WxActResume() {
            @Override
            public void onResume() {
                queryOnResume();
            }

            @Override
            public void onException(Exception e) {
                handlePayException(e);
            }
        };

        // optString gives an empty string when mweb_url is absent; an exception is only printed,
        // and then no activity is launched.
        try {
            String url = payData.orderInfo.chargeData.optString("mweb_url");
            SDKLog.i("weixin web url :[" + url + "]");

            Uri.parse(url);

            AlriTraWcActivity.pay(_act, url, "wxh5");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A missing activity for the intent is reported as WeChat not being installed, and any other
     * exception as a generic payment error; either way the current order is cancelled.
     */
    private void handlePayException(Exception e) {
        String msg = "支付异常";
        if (e instanceof ActivityNotFoundException) {
            msg = "未安装微信客户端";
            SDKLog.e("wx not install");
        }
        SDKToast.Toast(msg);
        OrderInfo orderInfo = payData.orderInfo;
        String orderPlatformId = orderInfo.platformOrderId;
        String _paytype = orderInfo.chargeType;
        ActionRecord.cancelOrder(orderPlatformId, _paytype, "wxwap charge failure", 1);
    }

    public WxActResume getResumeCallback() {
        return actResume;
    }

    /**
     * Runs one status query for the stored order; on timeout the query is aborted and the order is
     * cancelled.
     */
    private void queryOnResume() {
        // 回到前台后查询订单状态，超时则取消订单
        QueryOrder queryOrder = new QueryOrder();
        queryOrder.setMaxtime(TIMEOUT);
        queryOrder.setOrderListener(new QueryOrder.OrderListener() {

            @Override
            public void onTimeOut(final PayEventData.PayData payData) {
                // Uses the payData that QueryOrder hands to the listener, not the field.
                OrderInfo orderInfo = payData.orderInfo;
                String orderPlatformId = orderInfo.platformOrderId;
                String _paytype = orderInfo.chargeType;
                queryOrder.abortQuery();
                ActionRecord.cancelOrder(orderPlatformId, _paytype, "wxwap charge failure", 1);
            }
        });

        queryOrder.queryOrderStatus(payData);
    }

    private String getUrl(PayEventData.PayData payData) {
        String url = "";
        try {
            url = payData.orderInfo.chargeData.getString("deeplink");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Extends Serializable so that the callback can be stored where a Serializable value is
     * required.
     */
    public interface WxActResume extends Serializable {
        void onResume();

        void onException(Exception e);
    }
}
