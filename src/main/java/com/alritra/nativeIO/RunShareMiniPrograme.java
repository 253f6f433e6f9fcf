/*
 * Reads seven mini-program share fields from the command map as strings, parsing only the type as
 * an integer, and passes them in a fixed order to the SNS wrapper's share call.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

/**
 * 分享小程序
 */
class RunShareMiniPrograme implements RunCmd {

    @Override
    public void run(Map<String, Object> map) {
        Log.i(TAG, "run-map:" + map.get("cmd"));
        String url = map.get("url").toString();
        // Parsing via toString accepts both a number and a numeric string, for example 2 or "2";
        // non-numeric text throws NumberFormatException.
        int miniProgrameType = Integer.valueOf(map.get("miniProgrameType").toString());
        String miniProgramPath = map.get("miniProgramPath").toString();
        String miniProgramId = map.get("miniProgramId").toString();
        String title = map.get("title").toString();
        String desc = map.get("desc").toString();
        String picResPath = map.get("picResPath").toString();
        // All seven keys must be present, because an absent one throws before this call is
        // reached.
        SNSWrapper.getInstance().shareMiniPrograme(url, miniProgrameType, miniProgramPath, miniProgramId, title, desc, picResPath);
    }
}
