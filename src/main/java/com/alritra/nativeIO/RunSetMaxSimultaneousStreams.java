/*
 * Applies a new maximum stream count to Cocos2dxHelper, then replies through NativeOut with the
 * value the helper reports afterwards.
 */
package com.alritra.nativeIO;

import com.alritra.libs.log.Log;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;

class RunSetMaxSimultaneousStreams implements RunCmd {

    @Override
    public void run(Map<String, Object> map) {
        Log.i(RunSetMaxSimultaneousStreams.TAG, "run-map:" + map.get("cmd"));
        try {
            // Must be integer text such as "4"; "4.0" throws NumberFormatException, which this
            // catch does not handle.
            int streamsCount = Integer.parseInt(map.get("count").toString());
            Cocos2dxHelper.setMaxSimultaneousStreams(streamsCount);

            MapTool mapobj = new MapTool();
            mapobj.setCmd(NativeOut.nativeOutProtocol.set_max_simultaneous_streams_ret);

            // Reads the value back rather than echoing the request, so the reply shows what the
            // helper actually holds.
            mapobj.set("count", Cocos2dxHelper.getMaxSimultaneousStreams());

            NativeOut.onCallNativeFunction(mapobj.getJsonstr());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
