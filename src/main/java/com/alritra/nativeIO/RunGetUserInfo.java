/*
 * Logs the command and calls SNSWrapper's getUserInfo; the map is used only for the log line.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunGetUserInfo implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		Log.i(RunGetUserInfo.TAG, "run-map:" + map.get("cmd"));
		SNSWrapper.getInstance().getUserInfo();
	}
}
