/*
 * Forwards a diamond-consumption request to PayCallWrapper with product id, name, count, price and
 * app info, plus a game id.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.pay.PayCallWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunConsumeDiamond implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i(TAG, "run-map:" + map.get("cmd"));
			// The value is parsed as a double and truncated, so "7.0" and "7.9" both give 7. A
			// missing key or a bad number lands in the catch, and nothing is consumed.
			int gameId = (int) Double.parseDouble(map.get("gameId").toString());
			PayCallWrapper.getInstance().consumeDiamond(
					map.get("prodId").toString(),
					map.get("prodName").toString(),
					map.get("prodCount").toString(),
					map.get("prodPrice").toString(),
					map.get("appInfo").toString(), gameId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
