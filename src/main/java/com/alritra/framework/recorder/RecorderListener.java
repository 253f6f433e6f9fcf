/*
 * Callbacks for recording progress, the encoded result and error codes.
 */
package com.alritra.framework.recorder;

public interface RecorderListener {
	void onEncodedAudio(String audioData);
	void onVolumeChanged(int dBVolume);
	void onTimePassed(int seconds);
	void onError(int errorID);
}
