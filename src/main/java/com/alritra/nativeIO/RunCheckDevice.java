/*
 * Logs the whole command map, then calls SNSWrapper's checkDevice; no map entry is read.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunCheckDevice implements RunCmd {

    @Override
    public void run(Map<String, Object> map) {
        Log.d(TAG, " RunCheckDevice map is " + map.toString());
        SNSWrapper.getInstance().checkDevice();
    }
}
