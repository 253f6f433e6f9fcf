/*
 * Passes the package name, scheme and app code from the map to
 * FrameworkHelper.thirdAppInstallOrNot.
 */
package com.alritra.nativeIO;

import com.alritra.main.FrameworkHelper;

import java.util.Map;

/**
 * 3方app是否安装
 */
class RunThirdAppInstallOrNot implements RunCmd {
    @Override
    public void run(Map<String, Object> map) {
        String strPackageName = map.get("packageName").toString();
        String strScheme = map.get("scheme").toString();
        // Accepts "3" or "3.0"; the cast drops any fraction, so "3.9" gives 3.
        int appCode = (int) Double.parseDouble(map.get("appCode").toString());

        FrameworkHelper.thirdAppInstallOrNot(strPackageName, strScheme, appCode);
    }
}
