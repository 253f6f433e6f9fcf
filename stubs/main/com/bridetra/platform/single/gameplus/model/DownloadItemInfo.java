// Stand-in for the DK single-player platform SDK (com.bridetra.platform.single): a game offered
// for download, as the platform describes it.
package com.bridetra.platform.single.gameplus.model;

public class DownloadItemInfo {
    private String id;
    private String name;
    private String packageName;
    private String iconUrl;
    private String versionName;
    private String fileSize;
    private String downloadUrl;
    private String versionCode;
    private String startActivity;
    private String gameType;
    private String screenshots;
    private String summary;
    private String publishTime;
    private String wapDownloadUrl;
    private long wapFileSize;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getPackageName() { return packageName; }
    public String getIconUrl() { return iconUrl; }
    public String getVersionName() { return versionName; }
    public String getFileSize() { return fileSize; }
    public String getDownloadUrl() { return downloadUrl; }
    public String getVersionCode() { return versionCode; }
    public String getStartActivity() { return startActivity; }
    public String getGameType() { return gameType; }
    public String getScreenshots() { return screenshots; }
    public String getSummary() { return summary; }
    public String getPublishTime() { return publishTime; }
    public String getWapDownloadUrl() { return wapDownloadUrl; }
    public long getWapFileSize() { return wapFileSize; }
}
