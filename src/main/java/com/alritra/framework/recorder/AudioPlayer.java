/*
 * Plays one audio file and deletes it once playback completes. setFileName must be called first.
 * Play then builds a fresh MediaPlayer, gives it the file's descriptor, prepares it synchronously,
 * starts it and returns a PlayerStatus code. Each error code is returned only after the player
 * built for that call is released.
 */
package com.alritra.framework.recorder;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.alritra.framework.util.AndroidFileOperation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioPlayer {

	Context ctx;

	static String TAG = "AudioPlayer";
	MediaPlayer mp;
	String audioFileName = null;
	AndroidFileOperation oper;
	public AudioPlayer(Context context) {
		ctx = context;
		oper =  AndroidFileOperation.getInstance();
	}

	public void setFileName(String path){
		audioFileName = path;
	}

	public int Play(){
		Log.i(TAG, "play file "+audioFileName);

		// A new MediaPlayer is created on every call, and an early return releases it.
		mp = new MediaPlayer();
		File f = new File(audioFileName);
		if(! f.exists()){
			Log.e(TAG, "no such file to play "+audioFileName);
			mp.release();
			return PlayerStatus.NO_SUCH_FILE;
		}

		FileInputStream fs = null;
		try {

			mp.reset();
			fs = new FileInputStream(f);
			mp.setDataSource(fs.getFD());
			// MediaPlayer no longer needs the stream once setDataSource returns. closeQuietly in
			// finally also covers the paths where this close is skipped.
			fs.close();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			mp.release();
			return PlayerStatus.SET_PLAY_SOURCE_ERROR;
		} catch (SecurityException e) {
			e.printStackTrace();
			mp.release();
			return PlayerStatus.SET_PLAY_SOURCE_ERROR;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			mp.release();
			return PlayerStatus.SET_PLAY_SOURCE_ERROR;
		} catch (IOException e) {
			e.printStackTrace();
			mp.release();
			return PlayerStatus.SET_PLAY_SOURCE_ERROR;
		} finally {
			closeQuietly(fs);
		}

		try {
			mp.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			mp.release();
			return PlayerStatus.PLAYER_PREPARE_ERROR;
		} catch (IOException e) {
			e.printStackTrace();
			mp.release();
			return PlayerStatus.PLAYER_PREPARE_ERROR;
		}
		mp.start();
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

			@Override
			public void onCompletion(MediaPlayer mediaplayer) {
				// The completion callback releases the player and deletes the file, so a file
				// plays only once. audioFileName is read when playback completes, so a setFileName
				// call during playback changes which file is deleted.
				mediaplayer.release();

				Log.i(TAG, "play over.");
				Log.i(TAG, "Del file "+ audioFileName);

				oper.deleteAFile(audioFileName);
			}

		});

		return PlayerStatus.NO_ERROR;
	}

	private static void closeQuietly(FileInputStream fs) {
		if (fs == null) return;
		try {
			fs.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
