/*
 * Handler for bindMobile: passes the sdk entry's text to SNSWrapper.bindMobile; a missing sdk key
 * throws uncaught.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunBindMobile implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		Log.i(TAG, "run-map:" + map.get("cmd"));
		String sdk = map.get("sdk").toString();
		SNSWrapper.getInstance().bindMobile(sdk);
	}

}
