package com.alritra.gamesdk.util;

/**
 * MD5 as 32 lowercase hex characters, the digest CMacAddr2 makes for device ids.
 */
public class MD5Util {

    public static String MD5(String str) {
        return CMacAddr2.getins().getMd5(str);
    }
}
