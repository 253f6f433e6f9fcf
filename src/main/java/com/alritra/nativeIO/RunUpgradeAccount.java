/*
 * Starts an account upgrade in SNSWrapper for the SDK named by the map's sdk entry; a missing key
 * or any other failure is printed and swallowed.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunUpgradeAccount implements RunCmd {
    @Override
    public void run(Map<String,Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            String sdk=map.get("sdk").toString();
            SNSWrapper.getInstance().upgradeAccount(sdk);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
