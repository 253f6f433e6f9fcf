/*
 * Handler for buy: forwards productId, productName and orderId as text to PayCallWrapper.pay; a
 * missing key is caught and printed, so pay is not called.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.pay.PayCallWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunBuy implements RunCmd {
	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i(TAG,"run-map:"+ map.get("cmd"));
			PayCallWrapper.getInstance().pay(map.get("productId").toString(), map.get("productName").toString(), map.get("orderId").toString());
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

}
