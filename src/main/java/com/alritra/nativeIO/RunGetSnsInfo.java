/*
 * Reads "sdkName" and "userId" as strings and hands them to SNSWrapper's getSnsInfo. A missing key
 * throws NullPointerException before the call.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunGetSnsInfo implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		Log.i(RunGetSnsInfo.TAG, "run-map:" + map.get("cmd"));
		String sdkName = map.get("sdkName").toString();
		String userId = map.get("userId").toString();
		SNSWrapper.getInstance().getSnsInfo(sdkName, userId);
	}
}
