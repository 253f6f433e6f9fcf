/*
 * Logs the command and calls SNSWrapper's registerHomeKeyReceiver.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunRegisterHomeKeyReceiver implements RunCmd {

    @Override
    public void run(Map<String, Object> map) {
        // Any exception from logging or registration is printed and swallowed, so it does not
        // propagate to the caller.
        try {
            Log.i(RunRegisterHomeKeyReceiver.TAG, "run-map:" + map.get("cmd"));
            SNSWrapper.getInstance().registerHomeKeyReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
