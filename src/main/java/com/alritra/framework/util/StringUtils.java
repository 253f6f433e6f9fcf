package com.alritra.framework.util;

import android.util.Base64;

import com.alritra.libs.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Base64 text for the engine: one line, no line breaks, so the native side and
 * RecorderManager.saveRecordFile (NO_WRAP) can decode it as it is.
 */
public class StringUtils {

	private static String TAG = StringUtils.class.getSimpleName();

	public static String base64String(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * Reads the whole file and returns it as Base64 text, or null when the file cannot be read.
	 */
	public static String convertToBase64(String filePath) {
		File file = new File(filePath);
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			return base64String(data);
		} catch (IOException e) {
			Log.e(TAG, "read file failed: " + filePath);
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
