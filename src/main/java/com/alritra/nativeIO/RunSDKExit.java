/*
 * Passes the "sdk" entry, as a string, to SDKActionWrapper's SDKExit, without logging.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SDKActionWrapper;

import java.util.Map;

class RunSDKExit implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		String sdk = map.get("sdk").toString();
		SDKActionWrapper.getInstance().SDKExit(sdk);

	}
}
