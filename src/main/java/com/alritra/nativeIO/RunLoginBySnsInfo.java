/*
 * Logs the command and calls SNSWrapper's loginBySnsInfo; the map supplies nothing but the logged
 * "cmd".
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunLoginBySnsInfo implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		Log.i(RunLoginBySnsInfo.TAG, "loginBySnsInfo run-map:" + map.get("cmd"));
		SNSWrapper.getInstance().loginBySnsInfo();
	}
}
