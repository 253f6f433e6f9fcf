package com.alritra.gamesdk.util;

import android.content.Context;

import com.alritra.framework.util.BufDir;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's files: its buffer directories (the app's BufDir), the account directory, and small
 * text files read and written whole in UTF-8.
 */
public class SDKBufDir {

    public static String GetBufDir(String name) {
        return BufDir.GetBufDir(name);
    }

    /**
     * The directory <files>/<pkg>/ for account files, made if needed; it ends with a separator,
     * so a file name can be appended directly.
     */
    public static String GetAccountDBPath(Context context, String pkg) {
        File dir = new File(context.getFilesDir(), pkg);
        if (!dir.exists() && !dir.mkdirs()) {
            SDKLog.e("can not make account dir: " + dir.getAbsolutePath());
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The whole file as text, or null when it can not be read.
     */
    public static String readFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            SDKLog.e("read file failed: " + path, e);
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Replaces the file with content. Returns false when it can not be written.
     */
    public static boolean writeFile(String path, String content) {
        return write(path, content, false);
    }

    /**
     * Appends a timed line to config.log in the "tuyooddz" buffer directory, the directory of the
     * local config file.
     */
    public static void writeConfigLog(String msg) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        write(GetBufDir("tuyooddz") + File.separator + "config.log", time + " " + msg + "\n", true);
    }

    private static boolean write(String path, String content, boolean append) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(path, append);
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            SDKLog.e("write file failed: " + path, e);
            return false;
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                SDKLog.e(e.toString());
            }
        }
    }
}
