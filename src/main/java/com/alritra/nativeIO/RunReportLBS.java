/*
 * Logs the command and calls SNSWrapper's reportLBS, printing and swallowing any exception it
 * throws.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunReportLBS implements RunCmd{

	@Override
	public void run(Map<String, Object> map) {
        try {
            Log.d(TAG, "ru-map: " + map.get("cmd"));
            SNSWrapper.getInstance().reportLBS();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
