/*
 * isFlyme returns true exactly when android.os.Build has a public no-argument hasSmartBar method.
 * Any reflection exception yields false.
 */
package com.alritra.libs.game.tools.androidType;

import android.os.Build;

import java.lang.reflect.Method;

public final class FlymeUtils {
    public static boolean isFlyme() {
        try {
            final Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (final Exception e) {
            return false;
        }
    }
}
