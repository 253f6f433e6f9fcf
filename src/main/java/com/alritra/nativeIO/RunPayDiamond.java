/*
 * Starts a diamond purchase through PayCallWrapper with id, count, name, price and app info, in
 * that order, plus a show-success flag and a game id.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.pay.PayCallWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunPayDiamond implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i(TAG, "run-map:" + map.get("cmd"));
			int gameId = (int) Double.parseDouble(map.get("gameId").toString());
			// Needs integer text: "1" gives true and "0" gives false. "1.0" throws, and the catch
			// skips the purchase.
			boolean showSuccess = Integer.parseInt(map.get("isShowSuccess").toString()) > 0;
			PayCallWrapper.getInstance().payDiamond(
					map.get("diamondId").toString(),
					map.get("diamondCount").toString(),
					map.get("diamondName").toString(),
					map.get("diamondPrice").toString(),
					map.get("appInfo").toString(), showSuccess, gameId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
