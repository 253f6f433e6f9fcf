/*
 * Result codes returned by AudioPlayer.Play; interface fields are implicitly public static final.
 */
package com.alritra.framework.recorder;

public interface PlayerStatus {
	final int NO_ERROR =0;
	final int SET_PLAY_SOURCE_ERROR =1;
	final int PLAYER_PREPARE_ERROR =2;
	final int TOO_LONG_TIME =3;
	final int RECORD_PREPARE_ERROR=4;
	final int RECORDER_NOT_INIT=5;
	final int NO_RECORDER_STOP = 6;
	final int STOP_EXCEPTION = 7;
	final int NO_SUCH_FILE = 8;
}
