package com.alritra.gamesdk.event.data;

public class WeixinShareData {
    public static class UrlData {
        public String title;
        public String des;
        public String url;
        public String picResPath;
        public int picRes = 0;
        public int type = 0;
    }

    public static class PicData {
        public String path;
        public int type = 0;
    }
}
