package com.alritra.framework.util;

import android.graphics.Bitmap;

import com.alritra.libs.log.Log;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps to disk as JPEG.
 */
public class BitmapScale {

	private static String TAG = BitmapScale.class.getSimpleName();

	/**
	 * Saves the bitmap as a JPEG file at path, replacing any file there. Returns false when the
	 * file cannot be written.
	 */
	public static boolean savePic(Bitmap bm, String path) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			boolean ok = bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			return ok;
		} catch (IOException e) {
			Log.e(TAG, "savePic failed: " + path);
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
