/*
 * Passes the map's url to SNSWrapper.updateServer; with no try block, a missing url key throws a
 * NullPointerException out of run.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunUpdateServerUrl implements RunCmd {

    @Override
    public void run(Map<String, Object> map) {
        Log.i(TAG, "run-map:" + map.get("cmd"));
        String url = map.get("url").toString();
        SNSWrapper.getInstance().updateServer(url);
    }
}
