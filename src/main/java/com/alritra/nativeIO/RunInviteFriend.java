/*
 * Logs the command and calls SNSWrapper's inviteFriend; no other map entry is read.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunInviteFriend implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		Log.i(RunInviteFriend.TAG, "run-map:" + map.get("cmd"));
		SNSWrapper.getInstance().inviteFriend();
	}
}
