/*
 * Calls FrameworkHelper.hideSplashView without reading or logging the map.
 */
package com.alritra.nativeIO;

import com.alritra.main.FrameworkHelper;

import java.util.Map;

class RunHideSplashView implements RunCmd {

    @Override
    public void run(Map<String, Object> map) {
        FrameworkHelper.hideSplashView();
    }
}
