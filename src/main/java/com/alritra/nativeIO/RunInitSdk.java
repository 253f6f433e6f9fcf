/*
 * Starts SDK setup with the "loginUrl" entry and a light-mode flag.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.InitSdk;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunInitSdk implements RunCmd {

    @Override
    public void run(Map<String, Object> map) {
        Log.i(RunInitSdk.TAG, "run-map:" + map.get("cmd"));
        String loginUrl = map.get("loginUrl").toString();
        // Only the exact string "true" maps to 1; "True", "1" or anything else gives 0.
        InitSdk.initSdk(loginUrl, "true".equals(map.get("isLightMode").toString()) ? 1 : 0);
    }
}
