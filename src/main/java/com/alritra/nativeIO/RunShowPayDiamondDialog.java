/*
 * Reads diamond fields from a command map and asks PayCallWrapper to show the diamond payment
 * dialog.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.pay.PayCallWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunShowPayDiamondDialog implements RunCmd{

		@Override
		public void run(Map<String, Object> map) {
			try {
				Log.i(TAG, "run-map:"+map.get("cmd"));
				int gameId = (int)Double.parseDouble(map.get("gameId").toString());
				// isShowSuccess must be integer text: "1" gives true and "0" gives false, while
				// "1.0" throws and is caught like a missing key.
				boolean showSuccessInfo = Integer.parseInt(map.get("isShowSuccess").toString()) > 0;
				PayCallWrapper.getInstance().showPayDiamondDialog(
						map.get("content").toString(),
						map.get("diamondId").toString(), 
						map.get("diamondCount").toString(), 
						map.get("diamondName").toString(), 
						map.get("diamondPrice").toString(),
						map.get("appInfo").toString(),
						showSuccessInfo,
						gameId					
					);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
