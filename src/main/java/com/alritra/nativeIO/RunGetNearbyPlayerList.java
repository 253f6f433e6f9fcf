/*
 * Logs the command and calls SNSWrapper's getNearByList; no entry other than "cmd" is read.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunGetNearbyPlayerList implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		Log.i(RunGetNearbyPlayerList.TAG, "run-map:" + map.get("cmd"));
		SNSWrapper.getInstance().getNearByList();
	}
}
