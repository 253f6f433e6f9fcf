/*
 * Logs the command and calls SNSWrapper's setUserAvatar; the map carries no avatar data here.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunSetUserAvatar implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		Log.i(RunSetUserAvatar.TAG, "run-map:" + map.get("cmd"));
		SNSWrapper.getInstance().setUserAvatar();
	}
}
