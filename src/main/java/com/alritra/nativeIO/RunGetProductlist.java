/*
 * Only logs the "cmd" entry, with a note that this command is unsupported on Android.
 */
package com.alritra.nativeIO;

import com.alritra.libs.log.Log;

import java.util.Map;

class RunGetProductlist implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		Log.i(RunGetProductlist.TAG,
				"run-map:" + map.get("cmd") + " Android do not support this cmd");
	}
}
