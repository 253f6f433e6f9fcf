/*
 * Handler for buyCoinDirect: reads product id, name, count, price and appInfo as text, plus an
 * integer gameId, then calls PayCallWrapper.buyCoinDirect.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.pay.PayCallWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunBuyCoinDirect implements RunCmd{

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i(TAG,"run-map:"+map.get("cmd"));
			// gameId arrives as Double after the Gson parse, so 6.0 becomes 6; any missing key is
			// caught and skips the call.
			int gameId = (int)Double.parseDouble(map.get("gameId").toString());
			PayCallWrapper.getInstance().buyCoinDirect(map.get("prodId").toString(), map.get("prodName").toString(), map.get("prodCount").toString(), map.get("prodPrice").toString(), map.get("appInfo").toString(), gameId);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}

}
