package com.alritra.framework.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.alritra.libs.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File services for the engine and the recorder: paths, files, directories and assets. setContext
 * must run before any path or asset is asked for.
 */
public class AndroidFileOperation {

	private static String TAG = AndroidFileOperation.class.getSimpleName();

	private static AndroidFileOperation ins = null;

	private Context mContext = null;

	public static AndroidFileOperation getInstance() {
		if (ins == null) {
			ins = new AndroidFileOperation();
		}
		return ins;
	}

	public void setContext(Context ctx) {
		mContext = ctx;
	}

	public String getFilesPath() {
		return mContext.getFilesDir().getAbsolutePath();
	}

	/**
	 * With fromSdcard the app's external files directory is used while external storage is
	 * mounted; otherwise, and without fromSdcard, the internal files directory.
	 */
	public String getWritablePath(boolean fromSdcard) {
		if (fromSdcard && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File dir = mContext.getExternalFilesDir(null);
			if (dir != null) {
				return dir.getAbsolutePath();
			}
		}
		return getFilesPath();
	}

	/**
	 * Free space in MB on the storage that getWritablePath(sdcard) points to.
	 */
	public double getAvailableCapacity(boolean sdcard) {
		StatFs stat = new StatFs(getWritablePath(sdcard));
		return stat.getAvailableBytes() / (1024.0 * 1024.0);
	}

	/**
	 * Builds <writable path>/<project>/<fileName>, making the project directory first.
	 */
	public String getWholePath(String project, String fileName) {
		String dir = getWritablePath(true) + File.separator + project;
		createDir(dir);
		return dir + File.separator + fileName;
	}

	public boolean checkFileExist(String path) {
		return new File(path).exists();
	}

	/**
	 * Makes the directory and any missing parents. True when the directory exists afterwards.
	 */
	public boolean createDir(String dir) {
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.isDirectory();
	}

	/**
	 * Makes the file, and its parent directories, if it does not exist yet. True when the file
	 * exists afterwards.
	 */
	public boolean createFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			return true;
		}
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		try {
			return file.createNewFile();
		} catch (IOException e) {
			Log.e(TAG, "createFile failed: " + path);
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * True when the file is gone afterwards.
	 */
	public boolean deleteAFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
		return !file.exists();
	}

	/**
	 * Names of the entries in the directory; an empty array when path is no directory.
	 */
	public String[] listSubFiles(String path) {
		String[] names = new File(path).list();
		if (names == null) {
			names = new String[0];
		}
		return names;
	}

	/**
	 * The asset's text as UTF-8, or null when the asset cannot be read.
	 */
	public String readFileFromAssets(String fileName) {
		InputStream in = null;
		try {
			in = mContext.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			Log.e(TAG, "readFileFromAssets failed: " + fileName);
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

	/**
	 * Lower-case hex MD5 of the file's content, or "" when the file cannot be read.
	 */
	public static String getFileMD5(File file) {
		FileInputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				digest.update(buf, 0, n);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest()) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (IOException e) {
			Log.e(TAG, "getFileMD5 failed: " + file.getPath());
			return "";
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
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
