/*
 * Asks SNSWrapper to show the local account; the map is only read to log its cmd entry, and
 * exceptions are printed and swallowed.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class ShowLocalAccountCmd implements RunCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            SNSWrapper.getInstance().ShowLocalAccount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
