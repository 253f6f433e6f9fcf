/*
 * Codes passed to RecorderListener.onError. Values 3 to 7 equal the same-named PlayerStatus
 * constants, while 1, 2 and 8 mean different things there.
 */
package com.alritra.framework.recorder;

public class RecorderStatus {
	final public static int OK=0;
	final public static int CANNOT_CREATEFILE =1;
	final public static int CREATE_FILE_ERROR =2;
	final public static int TOO_LONG_TIME =3;
	final public static int RECORD_PREPARE_ERROR=4;
	final public static int RECORDER_NOT_INIT=5;
	final public static int NO_RECORDER_STOP = 6;
	final public static int STOP_EXCEPTION = 7;
	final public static int RECORDING = 8;
}
