/*
 * Opens the forum page at the map's url through the BBS singleton; a missing url key or any other
 * exception is swallowed without logging.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.BBS;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunShowForum implements RunCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            String strUrl = map.get("url").toString();
            Log.i(TAG, "url:" + strUrl);
            BBS.getInstance().showBBS(strUrl);
        } catch (Exception e) {
            return;
        }
    }
}
