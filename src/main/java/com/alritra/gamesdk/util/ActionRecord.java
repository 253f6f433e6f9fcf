/*
 * Cancels a platform order by sending a ChargeCancel record to the pay server asynchronously.
 * Without waiting for that request, it reports the result straight away to the registered pay
 * callback, if there is one.
 */
package com.alritra.gamesdk.util;

import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.network.PayNetMsgCenter;

import java.util.HashMap;

import org.json.JSONObject;

import rx.Subscriber;

public class ActionRecord {
	// 支付事件的标志
	public final static String PAY_EVENT_SUCESS = "支付成功";
	public final static String PAY_EVENT_FAILED = "支付失败";
	public final static String PAY_EVENT_CANCEL = "支付取消";
	// 取消订单原因
	public final static int FAILED = 0;
	public final static int CANCEL = 1;
	public final static int SMS_FAILED = 2;
	public final static int SMS_TIMEOUT = 3;

	// 取消订单
	public static void cancelOrder(final String platformorderId,
			String paytype, String errinfo, final int isCancel) {
		final PayEventData.ChargeCancel data = new PayEventData.ChargeCancel();
		data.orderId = platformorderId;
		data.payType = paytype;
		data.errInfo = errinfo;
		// The reason code travels as a decimal string; for example, CANCEL becomes "1".
		data.reson = isCancel + "";

		// The network result is only logged; the callback below runs without waiting for it.
		PayNetMsgCenter.getIns().cancelOrder(data)
				.subscribe(new Subscriber<JSONObject>() {

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable throwable) {
						SDKLog.e(throwable.getMessage(), throwable);
					}

					@Override
					public void onNext(JSONObject jsonObject) {
						SDKLog.i("cancel order : " + platformorderId);
					}
				});

		if(SDKCallBacks.getIns().getPayCallBack() != null) {
			int code = -1;
			// Only CANCEL yields -1. Every other reason, including FAILED, SMS_FAILED and
			// SMS_TIMEOUT, gives 1.
			if(isCancel != ActionRecord.CANCEL) {
				code = 1;
			}

			if(SDKWrapper.getInstance().isForCP()) {
				// Fallback text used if building the JSON fails. Otherwise CP integrations receive
				// a JSON object with reason and info, for example reason "2" for SMS_FAILED.
				String forThirdResult = "{\"reason\":\"-1\",\"info\":\"exception\"}";
				try {
					HashMap<String, String> infos = new HashMap<String, String>();
					infos.put("reason", isCancel + "");
					infos.put("info", errinfo);
					JSONObject jsoninfo = new JSONObject(infos);
					forThirdResult = jsoninfo.toString();
				} catch (Exception e) {
					// do nothing
				}
				SDKCallBacks.getIns().getPayCallBack().callback(code, forThirdResult);
			} else {
				// Callers that are not CP integrations receive the raw error text instead of JSON.
				SDKCallBacks.getIns().getPayCallBack().callback(code, errinfo);
			}
		}
	}
}
