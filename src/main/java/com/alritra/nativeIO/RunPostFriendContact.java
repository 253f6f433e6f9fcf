/*
 * Logs the command and calls SNSWrapper's getFriendContact; no entry beyond "cmd" is read.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunPostFriendContact implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		Log.i(RunPostFriendContact.TAG, "run-map:" + map.get("cmd"));
		SNSWrapper.getInstance().getFriendContact();
	}
}
