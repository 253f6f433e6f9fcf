/*
 * Reads "sdkName" and "userId" as strings and passes both to SNSWrapper's getHuaWeiSnsInfo. If
 * either key is missing, NullPointerException is thrown before the call, uncaught here.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunGetHuaWeiSnsInfo implements RunCmd {

    @Override
    public void run(Map<String, Object> map) {
        Log.i(RunGetHuaWeiSnsInfo.TAG, "RunGetHuaWeiSnsInfo run-map:" + map.get("cmd"));
        String sdkName = map.get("sdkName").toString();
        String userId = map.get("userId").toString();
        SNSWrapper.getInstance().getHuaWeiSnsInfo(sdkName, userId);
    }
}
