/*
 * Reads the product fields from a command map and passes them to PayCallWrapper's direct H5 coin
 * purchase.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.pay.PayCallWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunBuyCoinDirectH5 implements RunCmd{

		@Override
		public void run(Map<String, Object> map) {
			try {
				Log.i(TAG, "run-map:"+map.get("cmd"));
				// gameId goes through a double, so "12.0" becomes 12; a missing key or bad number
				// is caught and only printed.
				int gameId = (int)Double.parseDouble(map.get("gameId").toString());
				PayCallWrapper.getInstance().buyCoinDirectH5(
						map.get("prodId").toString(), 
						map.get("prodName").toString(), 
						map.get("prodCount").toString(), 
						map.get("prodPrice").toString(),
						map.get("appInfo").toString(),
						gameId,
						map.get("appId").toString()						
					);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
