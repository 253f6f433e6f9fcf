// Stand-in for the Tencent APM file helper (com.tencent.hawk.bridge.FileUtil). The real one clears
// the APM's own old data files; this build writes none, so there is nothing to clear.
package com.tencent.hawk.bridge;

import android.content.Context;

public class FileUtil {
    public static void cleanSpace(Context context) {
    }
}
