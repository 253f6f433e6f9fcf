/*
 * Logs the command and calls SNSWrapper's getFriendList; the map is read only for logging.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunGetFriendList implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		Log.i(RunGetFriendList.TAG, "run-map:" + map.get("cmd"));
		SNSWrapper.getInstance().getFriendList();
	}
}
