/*
 * Passes the "friendId" entry, as a string, to SNSWrapper's deleteFriend. A missing key throws
 * before the call, and nothing here catches it.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunDeleteFriend implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		Log.i(RunDeleteFriend.TAG, "run-map:" + map.get("cmd"));
		SNSWrapper.getInstance().deleteFriend(map.get("friendId").toString());
	}
}
