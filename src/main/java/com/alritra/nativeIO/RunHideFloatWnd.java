/*
 * Logs the command and calls SNSWrapper's hideFloatCrossWnd.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunHideFloatWnd implements RunCmd {

    @Override
    public void run(Map<String, Object> map) {
        // Any exception from logging or from the hide call is printed and swallowed, so the caller
        // does not see it.
        try {
            Log.i(RunHideFloatWnd.TAG, "run-map:" + map.get("cmd"));
            SNSWrapper.getInstance().hideFloatCrossWnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
