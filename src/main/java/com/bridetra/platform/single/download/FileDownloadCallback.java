/*
 * Receives FileDownloader results, passes failures and successes straight to the DownloadCallback
 * base methods, and ignores progress updates.
 */
package com.bridetra.platform.single.download;

import com.bridetra.platform.single.gameplus.net.http.callback.DownloadCallback;

import java.io.File;

class FileDownloadCallback extends DownloadCallback<File> {

	@Override
	public void onFailure(Throwable error, int errorCode, String msg) {
		super.onFailure(error, errorCode, msg);
	}

	@Override
	public void onSuccess(File file) {
		super.onSuccess(file);
	}

	@Override
	public void onProgress(long count, long current) {
	}

}
