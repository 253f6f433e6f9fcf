/*
 * Launches a web Alipay payment and handles its result. One shared instance, created lazily by
 * getIns, holds the host activity from init and the order data from the latest alipayWeb call.
 * alipayWeb builds a query-string URL from SDKWrapper settings and the order, then opens it with
 * AlriTraH5PayActivity.pay. The Pay callback from getCallBack reads that stored state: success
 * starts an order status query, while cancel and failure record a cancelled order. init must come
 * before alipayWeb, and alipayWeb must come before a cancel or failure result, which reads
 * orderInfo.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.activity.AlriTraH5PayActivity;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.util.ActionRecord;
import com.alritra.gamesdk.util.QueryOrder;
import com.alritra.gamesdk.util.SDKLog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AliPayWeb {
    /**
     * Public and static, so callers may read it directly as well as through getIns.
     */
    public static AliPayWeb alipay = null;
    /**
     * Platform order id of the latest order; the cancel and failure branches pass it to
     * cancelOrder.
     */
    private String T_ID = "";
    private Activity _act = null;
    private OrderInfo orderInfo = null;
    private PayEventData.PayData payData;

    public static AliPayWeb getIns() {
        if (alipay == null) {
            alipay = new AliPayWeb();
        }
        return alipay;
    }

    /**
     * Every branch reads the fields stored by the latest alipayWeb call, so a result is attributed
     * to the most recent order.
     */
    private SDKCallBack.Pay callBack = new SDKCallBack.Pay() {
        public void callback(int code, String msg) {
            SDKLog.i("code:[" + code + "]\tmsg:[" + msg + "]");
            switch (code) {
                case SDKCallBack.Pay.PAY_CODE_SUCCESS:
                    // Success records nothing itself; it has QueryOrder check the status of the
                    // stored pay data.
                    QueryOrder queryOrder = new QueryOrder();
                    queryOrder.queryOrderStatus(payData);
                    break;
                case SDKCallBack.Pay.PAY_CODE_CANCEL:

                    // The cancel and failure branches differ only in message and final flag (1
                    // here, 0 below).
                    ActionRecord.cancelOrder(T_ID, orderInfo.chargeType, "alipay for web canceled by user", 1);
                    break;
                case SDKCallBack.Pay.PAY_CODE_FAILED:

                    ActionRecord.cancelOrder(T_ID, orderInfo.chargeType, "alipay for web failed", 0);
                    break;
                // Any other code is only logged.
                default:
                    break;
            }

        }

    };

    public SDKCallBack.Pay getCallBack() {
        return callBack;
    }

    /**
     * Must run before alipayWeb, since _act is the context handed to AlriTraH5PayActivity.pay.
     */
    public void init(Activity act) {
        this._act = act;
    }

    public void alipayWeb(PayEventData.PayData payData) {
        // Stored before getUrl runs, because getUrl reads the orderInfo field and the callback
        // later reads both.
        this.payData = payData;

        orderInfo = payData.orderInfo;
        this.T_ID = orderInfo.platformOrderId;// 平台订单号

        String url = getUrl(payData);
        SDKLog.i("alipay web url :[" + url + "]");
        AlriTraH5PayActivity.pay(_act, url);

    }

    /**
     * Builds server + "open/v4/pay/alipaywap?" followed by the pairs in the order added, each name
     * and value encoded with the default-charset URLEncoder. For example, userId 42 and prodCount
     * 1 give "...alipaywap?userId=42&prodCount=1&..." and so on.
     */
    private String getUrl(PayEventData.PayData payData) {
        StringBuilder sb = new StringBuilder(SDKWrapper.getInstance()
                .getServer() + "open/v4/pay/alipaywap?");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userId", SDKWrapper.getInstance()
                .getUid()));
        params.add(new BasicNameValuePair("prodCount", payData.payReq.prodCount));
        params.add(new BasicNameValuePair("appId", SDKWrapper.getInstance()
                .getAppId()));
        params.add(new BasicNameValuePair("clientId", SDKWrapper.getInstance()
                .getClientId()));
        params.add(new BasicNameValuePair("tyGameName", SDKWrapper.getInstance()
                .getGameName()));
        params.add(new BasicNameValuePair("tySubGameName", SDKWrapper
                .getInstance().getSubGameName()));
        params.add(new BasicNameValuePair("tyChannelName", SDKWrapper
                .getInstance().getChannelName()));
        params.add(new BasicNameValuePair("tyVersionName", SDKWrapper
                .getInstance().getVersionName()));
        params.add(new BasicNameValuePair("prodId", orderInfo
                .diamondId));
        params.add(new BasicNameValuePair("prodName", orderInfo.buttonName));// 自定义名称
        params.add(new BasicNameValuePair("prodPrice", orderInfo.diamondPrice));
        params.add(new BasicNameValuePair("backUrl", "http://www.paygate.example"));
        params.add(new BasicNameValuePair("platformOrderId",
                orderInfo.platformOrderId));
        params.add(new BasicNameValuePair("prodOrderId", orderInfo.prodOrderId));
        for (NameValuePair nvp : params) {
            sb.append(URLEncoder.encode(nvp.getName()) + "="
                    + URLEncoder.encode(nvp.getValue()) + "&");
        }
        // Each pair appends a trailing "&". The list is never empty, so the last "&" always exists
        // and is removed.
        sb.deleteCharAt(sb.lastIndexOf("&"));

        return sb.toString();
    }
}
