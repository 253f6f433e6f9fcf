/*
 * Answers the friend request for "friendId" through SNSWrapper, passing an agree flag.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunSendFriendReqVerify implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		Log.i(RunSendFriendReqVerify.TAG, "run-map:" + map.get("cmd"));
		// Any value above zero counts as agreement: "1" or "1.0" gives 1, while "0" or "-1" gives
		// 0.
		int agree = Double.parseDouble(map.get("isAgree").toString()) > 0 ? 1	: 0;
		SNSWrapper.getInstance().sendFriendReqVerify(
				map.get("friendId").toString(), agree);
	}
}
