// Stand-in for the DK single-player platform SDK (com.bridetra.platform.single): free space on
// external storage, in bytes.
package com.bridetra.platform.single.gameplus.util;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtil {
    public static long getAvailableExternalStorageSize() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }
}
