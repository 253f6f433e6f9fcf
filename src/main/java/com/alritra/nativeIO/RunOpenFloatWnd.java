/*
 * Logs the command and calls SNSWrapper's openFloatCrossWnd.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunOpenFloatWnd implements RunCmd {

    @Override
    public void run(Map<String, Object> map) {
        // Exceptions are printed and swallowed, so a failure here does not reach the caller.
        try {
            Log.i(RunOpenFloatWnd.TAG, "run-map:" + map.get("cmd"));
            SNSWrapper.getInstance().openFloatCrossWnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
