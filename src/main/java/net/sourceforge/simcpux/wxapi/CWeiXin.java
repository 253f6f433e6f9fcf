package net.sourceforge.simcpux.wxapi;

import android.app.Activity;

import com.alritra.gamecenter.android.third.WeixinShare;
import com.alritra.gamesdk.event.data.WeixinShareData;

/**
 * The older name of the WeChat share helper, kept for SNSWrapper: every call goes to WeixinShare,
 * which holds the registered WeChat api.
 */
public class CWeiXin {

    public CWeiXin(Activity act) {
    }

    /**
     * Shares a web page with the icon from a drawable resource; a nonzero type goes to a chat,
     * 0 to the timeline.
     */
    public void SendApp(String title, String des, int picRes, String url, int type) {
        WeixinShareData.UrlData data = new WeixinShareData.UrlData();
        data.title = title;
        data.des = des;
        data.picRes = picRes;
        data.url = url;
        data.type = type;
        WeixinShare.getInstance().shareUrl(data);
    }

    /**
     * Same as above with the icon read from a file.
     */
    public void SendApp(String title, String des, String picResPath, String url, int type) {
        WeixinShareData.UrlData data = new WeixinShareData.UrlData();
        data.title = title;
        data.des = des;
        data.picResPath = picResPath;
        data.url = url;
        data.type = type;
        WeixinShare.getInstance().shareUrl(data);
    }

    /**
     * Shares the picture file; title, description and icon are not part of a picture share.
     */
    public void SendPicToWeChat(String title, String des, int picRes, String pic, int type) {
        WeixinShareData.PicData data = new WeixinShareData.PicData();
        data.path = pic;
        data.type = type;
        WeixinShare.getInstance().sharePic(data);
    }
}
