/*
 * Handler for addFriend: sends the map's friendId text to SNSWrapper.addFriend; without friendId,
 * the NullPointerException is not caught.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunAddFriend implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		Log.i(TAG, "run-map:" + map.get("cmd"));
		SNSWrapper.getInstance().addFriend(map.get("friendId").toString());
	}

}
