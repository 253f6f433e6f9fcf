/*
 * Opens another app through FrameworkHelper using the "packageName", "scheme" and "appCode"
 * entries.
 */
package com.alritra.nativeIO;

import com.alritra.main.FrameworkHelper;

import java.util.Map;

class RunOpenThirdApp implements RunCmd {

    @Override
    public void run(Map<String, Object> map) {
        String strPackageName = map.get("packageName").toString();
        String strScheme = map.get("scheme").toString();
        // The value is parsed as a double and then truncated, so "3.0" becomes 3.
        int appCode = (int) Double.parseDouble(map.get("appCode").toString());
        FrameworkHelper.openThirdApp(strPackageName, strScheme, appCode);
    }
}
