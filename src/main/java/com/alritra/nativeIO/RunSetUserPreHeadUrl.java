/*
 * Reads the "url" entry as a string and passes it to SNSWrapper's setPreHeadUrl; a missing key
 * throws NullPointerException first.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunSetUserPreHeadUrl implements RunCmd {

    @Override
    public void run(Map<String, Object> map) {
        Log.i(RunSetUserPreHeadUrl.TAG, "run-map:" + map.get("cmd"));
        String url = map.get("url").toString();
        SNSWrapper.getInstance().setPreHeadUrl(url);
    }
}
