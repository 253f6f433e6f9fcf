/*
 * Handles a bridge command by passing the "phoneNum" entry, as a string, to SNSWrapper's
 * callTelephone.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunCallTelephone implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		Log.i(RunCallTelephone.TAG, "run-map:" + map.get("cmd"));
		// A missing "phoneNum" key throws NullPointerException here, so no call is placed.
		String phoneNum = map.get("phoneNum").toString();
		SNSWrapper.getInstance().callTelephone(phoneNum);
	}
}
