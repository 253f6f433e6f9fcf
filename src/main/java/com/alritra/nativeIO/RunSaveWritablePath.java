/*
 * Passes the map's "writablePath" entry as a string to the SNS wrapper for storage.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

/**
 * 保存游戏的可写目录
 */
class RunSaveWritablePath implements RunCmd {

    @Override
    public void run(Map<String, Object> map) {
        Log.i(TAG, "run-map:" + map.get("cmd"));
        // With no try/catch here, a missing key makes toString throw to the caller.
        String writablePath=map.get("writablePath").toString();
        SNSWrapper.getInstance().saveWritablePath(writablePath);
    }
}
