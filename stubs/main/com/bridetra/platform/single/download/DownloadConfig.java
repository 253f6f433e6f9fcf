// Stand-in for the DK single-player platform SDK (com.bridetra.platform.single): where game
// packages are saved (the app's external files dir, or its files dir without external storage).
package com.bridetra.platform.single.download;

import android.content.Context;

import com.bridetra.platform.single.util.DownloadConstants;

import java.io.File;

public class DownloadConfig {

    private static DownloadConfig instance = null;
    private final Context context;

    public static DownloadConfig getInstance(Context context) {
        if (instance == null)
            instance = new DownloadConfig(context.getApplicationContext());
        return instance;
    }

    private DownloadConfig(Context context) {
        this.context = context;
    }

    public String getDownloadPath() {
        File dir = context.getExternalFilesDir(DownloadConstants.DOWNLOAD_DIR);
        if (dir == null)
            dir = new File(context.getFilesDir(), DownloadConstants.DOWNLOAD_DIR);
        return dir.getAbsolutePath();
    }
}
