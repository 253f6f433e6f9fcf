/*
 * Turns share requests from game code into events on the EventBus and returns true once each event
 * is published, without checking whether anything handled it. Each method fills a small payload
 * object and publishes it under a fixed event name. The Facebook methods reuse the WeixinShareData
 * payload types. All calls go through the single instance returned by getIns.
 */
package com.alritra.gamesdk.api;

import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.data.DingdingShareData;
import com.alritra.gamesdk.event.data.WeixinShareData;
import com.alritra.gamesdk.util.SDKLog;

public class SDKShare {
    /**
     * Holder class: the JVM initializes it, and so creates the one instance, only when getIns
     * first touches CREATOR.
     */
    private static final class CREATOR {
        private static final SDKShare ins = new SDKShare();
    }

    public static SDKShare getIns() {
        return CREATOR.ins;
    }

    public boolean SendFacebookUrl(String strUrl) {
        SDKLog.i("strUrl:" + strUrl);
        // The Facebook URL share uses WeixinShareData.UrlData as its payload, with only url set.
        WeixinShareData.UrlData data = new WeixinShareData.UrlData();
        data.url = strUrl;
        EventBus.publish("FACEBOOK_SHARE_URL", data);
        return true;
    }

    public boolean SendFacebookPic(String strPic) {
        SDKLog.i("strPic:" + strPic);
        WeixinShareData.PicData data = new WeixinShareData.PicData();
        data.path = strPic;
        EventBus.publish("FACEBOOK_SHARE_PIC", data);
        return true;
    }

    public boolean SendDingdingUrl(String title, String des,
                                   String url, String picPath, String picLocalPath, int picRes) {
        DingdingShareData.UrlData data = new DingdingShareData.UrlData();
        data.title = title;
        data.des = des;
        data.url = url;
        data.picPath = picPath;
        data.picLocalPath = picLocalPath;
        data.picRes = picRes;
        // Subscribers match on this exact event name string, so renaming it on either side stops
        // delivery.
        EventBus.publish("DINGDING_SHARE_URL", data);
        return true;
    }

    public boolean SendDingdingPic(String picPath, String picLocalPath, int picRes) {
        DingdingShareData.PicData data = new DingdingShareData.PicData();
        data.picPath = picPath;
        data.picLocalPath = picLocalPath;
        data.picRes = picRes;
        EventBus.publish("DINGDING_SHARE_PIC", data);
        return true;
    }

    public boolean SendDingdingText(String content) {
        DingdingShareData.TextData data = new DingdingShareData.TextData();
        data.content = content;
        EventBus.publish("DINGDING_SHARE_TEXT", data);
        return true;
    }
}
