/*
 * Static helpers that turn download item data into GPDownloadItemInput records, find the APK file
 * in the configured download directory, check storage and item fields before a download, and start
 * a file download. buildDownloadItems maps each input through buildDownloadItem, which names the
 * APK after the package name via getApkFileName and places it under the path read from
 * DownloadConfig. checkDownloadState runs its checks in a fixed order and returns the code of the
 * first one that fails. No state is kept between calls.
 */
package com.bridetra.platform.single.download;

import android.content.Context;
import android.os.Environment;

import com.bridetra.platform.single.gameplus.app.GamePlusAPI;
import com.bridetra.platform.single.gameplus.net.http.FileDownloader;
import com.bridetra.platform.single.gameplus.model.DownloadItemInfo;
import com.bridetra.platform.single.gameplus.download.GPDownloadItemInput;
import com.bridetra.platform.single.gameplus.util.StorageUtil;
import com.bridetra.platform.single.util.DKStringUtil;
import com.bridetra.platform.single.util.DownloadConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadHelper {

	/**
	 * Appends ".apk" to the package name, so "a.b" gives "a.b.apk". An empty name gives "" rather
	 * than a bare ".apk".
	 */
	public static String getApkFileName(String mGamePackName) {
		if (DKStringUtil.isEmpty(mGamePackName)) {
			return "";
		} else {
			return mGamePackName + ".apk";
		}
	}

	public static File getDownloadFile(Context context, String filename) {
		String downloadPath = DownloadConfig.getInstance(context).
				getDownloadPath();
		File downPathFile = new File(downloadPath);
		// Creates the configured directory if it is absent, so the returned File has an existing
		// parent. The file itself is not created.
		if (!downPathFile.exists()){
			downPathFile.mkdirs();
		}
		File downLoadFile = new File(downPathFile, filename);
		return downLoadFile;
	}

	public static void startDownload(Context context, String url,
			String filename, boolean allowListener){
		// An empty url or file name returns quietly, with nothing started.
		if (DKStringUtil.isEmpty(url) || DKStringUtil.isEmpty(filename)){
			return;
		}
		
		FileDownloader downloader = new FileDownloader();
		downloader
				.download(url, filename, true, new FileDownloadCallback()).start();
	}

	public static GPDownloadItemInput buildDownloadItem(DownloadItemInfo downloadItemInfo) {
		if (downloadItemInfo == null) {
			return null;
		}

		GPDownloadItemInput itemInput = new GPDownloadItemInput();

		itemInput.setId(downloadItemInfo.getId());
		itemInput.setName(downloadItemInfo.getName());
		itemInput.setPackageName(downloadItemInfo.getPackageName());
		itemInput.setIconUrl(downloadItemInfo.getIconUrl());

		// The path comes from DownloadConfig, using the context held by the GamePlusAPI singleton.
		String downloadPath = DownloadConfig.getInstance(
				GamePlusAPI.getInstance().getContextInstance()).getDownloadPath();
		// Save path and file name both come from the package name. An empty package name leaves
		// the save path ending in "/" and the file name "".
		itemInput.setSavePath(downloadPath + "/"
				+ getApkFileName(downloadItemInfo.getPackageName()));
		itemInput.setVersionName(downloadItemInfo.getVersionName());
		itemInput.setFileName(getApkFileName(downloadItemInfo.getPackageName()));

		// An empty size becomes 0 with empty text; a non-numeric or over-long size makes parseLong
		// throw NumberFormatException.
		if (DKStringUtil.isEmpty(downloadItemInfo.getFileSize())) {
			itemInput.setFileSize(0L);
			itemInput.setFileSizeText("");
		} else {
			itemInput.setFileSize(Long.parseLong(downloadItemInfo.getFileSize()));
			itemInput.setFileSizeText(downloadItemInfo.getFileSize());
		}
        itemInput.setDownloadUrl(downloadItemInfo.getDownloadUrl());
		// As with the size, an empty version code becomes 0, and a non-numeric one makes
		// Integer.parseInt throw NumberFormatException.
		if (DKStringUtil.isEmpty(downloadItemInfo.getVersionCode())) {
			itemInput.setVersionCode(0);
		} else {
			itemInput.setVersionCode(Integer.parseInt(downloadItemInfo.getVersionCode()));
		}
		
		itemInput.setStartActivity(downloadItemInfo.getStartActivity());
		itemInput.setGameType(downloadItemInfo.getGameType());
		itemInput.setScreenshots(downloadItemInfo.getScreenshots());
		itemInput.setSummary(downloadItemInfo.getSummary());
		itemInput.setPublishTime(downloadItemInfo.getPublishTime());
		itemInput.setWapDownloadUrl(downloadItemInfo.getWapDownloadUrl());
		itemInput.setWapFileSize(downloadItemInfo.getWapFileSize());
		return itemInput;
	}

	/**
	 * Returns the code of the first failing check, in this order: 1003 if external storage is not
	 * mounted, 1002 for too little space, then 2000, 2002, 2001 and 2003 for missing item fields.
	 */
	public static int checkDownloadState(GPDownloadItemInput downloadItemInfo) {
		//检测SD卡
		String sd_status = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(sd_status)) {
			return 1003;
		}
		
		File sd_file = Environment.getExternalStorageDirectory();
		String available_sdcard = sd_file.getAbsolutePath();
		File dirFile = new File(available_sdcard + "/" + DownloadConstants.DOWNLOAD_DIR);

		// The download directory under the external storage root is created before space is
		// measured.
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

		//检测下载空间
		long usableExternalStorage = StorageUtil.getAvailableExternalStorageSize();
		long expectFileSize = downloadItemInfo.getExpectedFileSize();
		// A non-positive expected size skips this check. Equal space counts as too little, so 100
		// bytes usable against 100 expected gives 1002.
		if (expectFileSize > 0 && usableExternalStorage <= expectFileSize) {
			//SD空间不够
			return 1002;
		}

		if (DKStringUtil.isEmpty(downloadItemInfo.getPackageUrl())) {
			return 2000;
		}

		if (DKStringUtil.isEmpty(downloadItemInfo.getAdUrl())) {
			return 2002;
		}

		if (DKStringUtil.isEmpty(downloadItemInfo.getActivityName())) {
			return 2001;
		}

		// 2003 is also returned when the wap file size is zero or negative, even if the url is
		// present.
		if (DKStringUtil.isEmpty(downloadItemInfo.getWapDownloadUrl())
				|| downloadItemInfo.getWapFileSize() <= 0) {
			return 2003;
		}
		// -1: all checks passed
		return -1;
	}

	public static boolean isDownloadSupported(Context context, String name,
			String packageName, String version) {
		return false;
	}

	/**
	 * The result keeps the input's size and order, and null entries become null items. A null list
	 * throws NullPointerException at size().
	 */
	public static List<GPDownloadItemInput> buildDownloadItems(List<DownloadItemInfo> downloadItemInfos) {
		List<GPDownloadItemInput> items = new ArrayList<GPDownloadItemInput>();
		
		for (int i = 0; i < downloadItemInfos.size(); i++){
			items.add(buildDownloadItem(downloadItemInfos.get(i)));
		}
		
		return items;
	}
}
