// Stand-in for the DK single-player platform SDK (com.bridetra.platform.single): download events;
// every method may be overridden and does nothing here.
package com.bridetra.platform.single.gameplus.net.http.callback;

public abstract class DownloadCallback<T> {

    public void onFailure(Throwable error, int errorCode, String msg) {
    }

    public void onSuccess(T result) {
    }

    public void onProgress(long count, long current) {
    }
}
