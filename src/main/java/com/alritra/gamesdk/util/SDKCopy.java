package com.alritra.gamesdk.util;

import java.io.File;

public class SDKCopy {

    /**
     * The whole file as text, or null when it can not be read.
     */
    public static String readFile(File file) {
        return SDKBufDir.readFile(file.getAbsolutePath());
    }
}
