// Stand-in for the DK single-player platform SDK (com.bridetra.platform.single): plain HTTP file
// download. download() returns the worker thread; start() runs it. A relative file name is saved
// under DownloadConfig's path.
package com.bridetra.platform.single.gameplus.net.http;

import com.bridetra.platform.single.download.DownloadConfig;
import com.bridetra.platform.single.gameplus.app.GamePlusAPI;
import com.bridetra.platform.single.gameplus.net.http.callback.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    /**
     * The third argument (true at the only call) is kept for the call shape; an existing file is
     * always replaced.
     */
    public Thread download(final String url, final String file, boolean replace,
                           final DownloadCallback<File> callback) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                File target = new File(file);
                if (!target.isAbsolute()) {
                    target = new File(DownloadConfig.getInstance(GamePlusAPI.getInstance().getContextInstance())
                            .getDownloadPath(), file);
                }
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        callback.onFailure(null, code, conn.getResponseMessage());
                        return;
                    }
                    long total = conn.getContentLength();
                    long done = 0;
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buf = new byte[8 * 1024];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            done += len;
                            callback.onProgress(total, done);
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    callback.onSuccess(target);
                } catch (Exception e) {
                    callback.onFailure(e, -1, e.toString());
                } finally {
                    if (conn != null)
                        conn.disconnect();
                }
            }
        });
    }
}
