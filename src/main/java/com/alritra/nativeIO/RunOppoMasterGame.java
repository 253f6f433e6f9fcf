/*
 * Forwards the command map's "masterGameValue" entry, converted to a string, to the SNS wrapper's
 * OPPO_MASTER_GAME call after logging the "cmd" entry.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunOppoMasterGame implements RunCmd {

    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            SNSWrapper.getInstance().OPPO_MASTER_GAME(map.get("masterGameValue").toString());
        } catch (Exception e) {
            // Any exception, including the one from a missing key, is printed and swallowed.
            e.printStackTrace();
        }
    }


}
