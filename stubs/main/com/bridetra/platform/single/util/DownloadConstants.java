// Stand-in for the DK single-player platform SDK (com.bridetra.platform.single): download
// directory name under external storage.
package com.bridetra.platform.single.util;

public class DownloadConstants {
    public static final String DOWNLOAD_DIR = "dkgames/download";
}
