/*
 * Plain payload holders for Dingding share events: a link with title, description and image, an
 * image alone, or text. Fields are public and not checked, and picRes is 0 unless set.
 */
package com.alritra.gamesdk.event.data;

public class DingdingShareData {
    public static class UrlData {
        public String title;
        public String des;
        public String url;
        public String picPath;
        public String picLocalPath;
        public int picRes = 0;
    }

    public static class PicData {
        public String picPath;
        public String picLocalPath;
        public int picRes = 0;
    }

    public static class TextData {
        public String content;
    }
}
