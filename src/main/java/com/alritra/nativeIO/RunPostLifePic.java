/*
 * Logs the command and calls SNSWrapper's postLifePic without reading any other map entry.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunPostLifePic implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		Log.i(RunPostLifePic.TAG, "run-map:" + map.get("cmd"));
		SNSWrapper.getInstance().postLifePic();
	}
}
