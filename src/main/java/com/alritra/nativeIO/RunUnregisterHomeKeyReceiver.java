/*
 * Asks SNSWrapper to unregister its home-key receiver; the map is only read for logging, and any
 * exception is printed and swallowed.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunUnregisterHomeKeyReceiver implements RunCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            SNSWrapper.getInstance().unregisterHomeKeyReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
