/*
 * Passes "type", "rankName" and "topCount" as strings, in that order, to SNSWrapper's getRank;
 * topCount is not parsed here.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunGetRank implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		Log.i(RunGetRank.TAG, "run-map:" + map.get("cmd"));
		SNSWrapper.getInstance().getRank(map.get("type").toString(),
				map.get("rankName").toString(), map.get("topCount").toString());
	}
}
