/*
 * Handler for buyDanjiProduct: passes prodId, prodName and prodPrice as text, plus an integer
 * gameId, to PayCallWrapper.buyDanJiProds.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.pay.PayCallWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunBuyDanjiProudct implements RunCmd{

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i(TAG, "run-map:" + map.get("cmd"));
			// gameId is read through its text and cast, truncating any fraction; parse failures
			// and missing keys are caught below.
			int gameId = (int) Double.parseDouble(map.get("gameId")
					.toString());
			
			PayCallWrapper.getInstance().buyDanJiProds(map.get("prodId").toString(), map.get("prodName").toString(),
					 map.get("prodPrice").toString(),
					gameId);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

}
