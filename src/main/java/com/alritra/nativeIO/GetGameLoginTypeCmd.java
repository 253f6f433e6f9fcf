/*
 * Handler for getGameLoginType: reads no arguments, calls SNSWrapper.GetGameLoginType, and prints
 * any exception instead of rethrowing it.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class GetGameLoginTypeCmd implements RunCmd{

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i(TAG, "run-map:" + map.get("cmd"));
			SNSWrapper.getInstance().GetGameLoginType();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
