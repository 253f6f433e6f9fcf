/*
 * Answers a query with a reply command built in MapTool, holding Cocos2dxHelper's current maximum
 * stream count under "count". The reply is sent as JSON through NativeOut.onCallNativeFunction.
 */
package com.alritra.nativeIO;

import com.alritra.libs.log.Log;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;

class RunGetMaxSimultaneousStreams implements RunCmd {

    @Override
    public void run(Map<String, Object> map) {
        Log.i(RunGetMaxSimultaneousStreams.TAG, "run-map:" + map.get("cmd"));

        // A JSONException while building or sending the reply is printed and swallowed.
        try {
            MapTool mapobj = new MapTool();
            mapobj.setCmd(NativeOut.nativeOutProtocol.get_max_simultaneous_streams_ret);

            mapobj.set("count", Cocos2dxHelper.getMaxSimultaneousStreams());

            NativeOut.onCallNativeFunction(mapobj.getJsonstr());
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
