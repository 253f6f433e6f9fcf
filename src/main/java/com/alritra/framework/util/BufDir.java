package com.alritra.framework.util;

import android.content.Context;

import com.alritra.libs.log.Log;

import java.io.File;

/**
 * Per-product buffer directory on external storage, <external files dir>/<product>. The
 * directory is made on demand by GetBufDir; isBufDirExist only looks, so a directory made by
 * hand works as the switch that Log.isLog reads.
 */
public class BufDir {

	private static String TAG = BufDir.class.getSimpleName();

	private static Context sContext = null;

	public static void init(Context ctx) {
		sContext = ctx;
	}

	private static File getDir(String product) {
		File root = sContext.getExternalFilesDir(null);
		if (root == null) {
			// External storage is not mounted.
			root = sContext.getFilesDir();
		}
		return new File(root, product);
	}

	/**
	 * Returns the absolute path of the product's buffer directory, making it first if needed.
	 */
	public static String GetBufDir(String product) {
		File dir = getDir(product);
		if (!dir.exists() && !dir.mkdirs()) {
			Log.e(TAG, "can not make buffer dir: " + dir.getAbsolutePath());
		}
		return dir.getAbsolutePath();
	}

	public static boolean isBufDirExist(String product) {
		return getDir(product).isDirectory();
	}

	/**
	 * Deletes one file. Returns true when the file is gone afterwards.
	 */
	public static boolean DelFile(String path) {
		File file = new File(path);
		if (file.exists() && !file.delete()) {
			Log.e(TAG, "can not delete file: " + path);
		}
		return !file.exists();
	}
}
