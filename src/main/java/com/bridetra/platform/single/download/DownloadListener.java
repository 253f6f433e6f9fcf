/*
 * Callbacks for a download's start, progress and completion, each keyed by an identifier string.
 */
package com.bridetra.platform.single.download;

public interface DownloadListener {
	public void onStart(String identify);

	public void onProgress(String identify, long progress);

	public void onComplete(String identify);
}
