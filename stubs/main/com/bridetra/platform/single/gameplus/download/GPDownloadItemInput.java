// Stand-in for the DK single-player platform SDK (com.bridetra.platform.single): one download as
// handed to the platform's download service. The service reads the package URL, the activity to
// start and the expected size under other names than the setters: getPackageUrl is the download
// URL, getActivityName the start activity, getExpectedFileSize the file size. The ad URL comes only
// from a parcel.
package com.bridetra.platform.single.gameplus.download;

import android.os.Parcel;
import android.os.Parcelable;

public class GPDownloadItemInput implements Parcelable {
    private String id;
    private String name;
    private String packageName;
    private String iconUrl;
    private String savePath;
    private String versionName;
    private String fileName;
    private long fileSize;
    private String fileSizeText;
    private String downloadUrl;
    private int versionCode;
    private String startActivity;
    private String gameType;
    private String screenshots;
    private String summary;
    private String publishTime;
    private String wapDownloadUrl;
    private long wapFileSize;
    private String adUrl;

    public GPDownloadItemInput() {
    }

    public void setId(String id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public void setSavePath(String savePath) { this.savePath = savePath; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public void setFileSizeText(String fileSizeText) { this.fileSizeText = fileSizeText; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public void setStartActivity(String startActivity) { this.startActivity = startActivity; }
    public void setGameType(String gameType) { this.gameType = gameType; }
    public void setScreenshots(String screenshots) { this.screenshots = screenshots; }
    public void setSummary(String summary) { this.summary = summary; }
    public void setPublishTime(String publishTime) { this.publishTime = publishTime; }
    public void setWapDownloadUrl(String wapDownloadUrl) { this.wapDownloadUrl = wapDownloadUrl; }
    public void setWapFileSize(long wapFileSize) { this.wapFileSize = wapFileSize; }

    public long getExpectedFileSize() { return fileSize; }
    public String getPackageUrl() { return downloadUrl; }
    public String getAdUrl() { return adUrl; }
    public String getActivityName() { return startActivity; }
    public String getWapDownloadUrl() { return wapDownloadUrl; }
    public long getWapFileSize() { return wapFileSize; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(packageName);
        dest.writeString(iconUrl);
        dest.writeString(savePath);
        dest.writeString(versionName);
        dest.writeString(fileName);
        dest.writeLong(fileSize);
        dest.writeString(fileSizeText);
        dest.writeString(downloadUrl);
        dest.writeInt(versionCode);
        dest.writeString(startActivity);
        dest.writeString(gameType);
        dest.writeString(screenshots);
        dest.writeString(summary);
        dest.writeString(publishTime);
        dest.writeString(wapDownloadUrl);
        dest.writeLong(wapFileSize);
        dest.writeString(adUrl);
    }

    public static final Parcelable.Creator<GPDownloadItemInput> CREATOR = new Parcelable.Creator<GPDownloadItemInput>() {
        @Override
        public GPDownloadItemInput createFromParcel(Parcel in) {
            GPDownloadItemInput item = new GPDownloadItemInput();
            item.id = in.readString();
            item.name = in.readString();
            item.packageName = in.readString();
            item.iconUrl = in.readString();
            item.savePath = in.readString();
            item.versionName = in.readString();
            item.fileName = in.readString();
            item.fileSize = in.readLong();
            item.fileSizeText = in.readString();
            item.downloadUrl = in.readString();
            item.versionCode = in.readInt();
            item.startActivity = in.readString();
            item.gameType = in.readString();
            item.screenshots = in.readString();
            item.summary = in.readString();
            item.publishTime = in.readString();
            item.wapDownloadUrl = in.readString();
            item.wapFileSize = in.readLong();
            item.adUrl = in.readString();
            return item;
        }

        @Override
        public GPDownloadItemInput[] newArray(int size) {
            return new GPDownloadItemInput[size];
        }
    };
}
