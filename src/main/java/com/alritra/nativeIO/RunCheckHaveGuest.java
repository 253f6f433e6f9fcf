/*
 * Only logs the "cmd" entry; this command has no other effect here.
 */
package com.alritra.nativeIO;

import com.alritra.libs.log.Log;

import java.util.Map;

class RunCheckHaveGuest implements RunCmd {

    @Override
    public void run(Map<String, Object> map) {
        Log.i(RunCheckHaveGuest.TAG, "run-map:" + map.get("cmd"));
    }
}
