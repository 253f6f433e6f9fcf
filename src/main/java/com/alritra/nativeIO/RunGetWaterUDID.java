/*
 * Gives this command a handler whose run ignores the map.
 */
package com.alritra.nativeIO;

import java.util.Map;

class RunGetWaterUDID implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		// Intentionally does nothing.
	}
}
