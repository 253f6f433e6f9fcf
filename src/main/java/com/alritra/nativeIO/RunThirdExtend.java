/*
 * Re-serializes the map's param value to a JSON string with Gson and hands it, with the sdk name,
 * to SNSWrapper.thirdExtend.
 */
package com.alritra.nativeIO;

import com.google.gson.Gson;
import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunThirdExtend implements RunCmd {
    @Override
    public void run(Map<String, Object> map) {
        Log.d(TAG, "map is "+map.toString());
        Object param = map.get("param");
        String sdk=map.get("sdk").toString();
        Gson gson = new Gson();
        // An absent param serializes to the text null rather than failing.
        String strJson = gson.toJson(param);
        Log.d(TAG, "param is "+strJson);
        SNSWrapper.getInstance().thirdExtend(strJson,sdk);
    }
}
