/*
 * Handler for inviteFriendContact: takes no arguments and calls SNSWrapper.inviteFriendContact on
 * the dispatching thread.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class InviteFriendContact implements RunCmd{

	@Override
	public void run(Map<String, Object> map) {
		Log.i(TAG, "run-map:" + map.get("cmd"));
		SNSWrapper.getInstance().inviteFriendContact();
	}

}
