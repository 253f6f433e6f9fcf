/*
 * Stand-in for the native 7z extractor library: extracts a 7z archive from the app's assets into a
 * folder, in Java, with commons-compress.
 */
package com.hu.andun7z;

import android.content.Context;
import android.util.Log;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AndUn7z {
    private static final String TAG = "AndUn7z";

    /** Returns 0 when the archive was extracted, -1 otherwise. */
    public static int extractAssets(Context context, String assetName, String outDir) {
        try {
            ByteArrayOutputStream archive = new ByteArrayOutputStream();
            InputStream in = context.getAssets().open(assetName);
            try {
                copy(in, archive);
            } finally {
                in.close();
            }
            SevenZFile sevenZ = new SevenZFile(new SeekableInMemoryByteChannel(archive.toByteArray()));
            try {
                SevenZArchiveEntry entry;
                while ((entry = sevenZ.getNextEntry()) != null) {
                    File target = new File(outDir, entry.getName());
                    if (entry.isDirectory()) {
                        target.mkdirs();
                        continue;
                    }
                    target.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        copy(sevenZ.getInputStream(entry), out);
                    } finally {
                        out.close();
                    }
                }
            } finally {
                sevenZ.close();
            }
            return 0;
        } catch (IOException e) {
            Log.e(TAG, "extract " + assetName + " failed: " + e.getMessage());
            return -1;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
