/*
 * Logs the whole command map, then calls SNSWrapper's rebootApp; no entry is read.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunRebootApp implements RunCmd {

    @Override
    public void run(Map<String, Object> map) {
        Log.d(TAG, " RunRebootApp map is " + map.toString());
        SNSWrapper.getInstance().rebootApp();
    }
}
