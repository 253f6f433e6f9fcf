// Stand-in for the DK single-player platform SDK (com.bridetra.platform.single): string helper.
package com.bridetra.platform.single.util;

public class DKStringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
