/*
 * Logs the command and calls SNSWrapper's getReqAddFriendList; no other map entry is read.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunGetReqFriendList implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		Log.i(RunGetReqFriendList.TAG, "run-map:" + map.get("cmd"));
		SNSWrapper.getInstance().getReqAddFriendList();
	}
}
