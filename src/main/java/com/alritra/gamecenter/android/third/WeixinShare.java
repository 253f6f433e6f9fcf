/*
 * Shares web links and images to WeChat through the Tencent SDK, and picks at startup which WeChat
 * app ID to register. init asks the SDK server for a share config. A usable reply registers its
 * WeChat ID and keeps the config; an error or unusable reply falls back to the default ID from
 * SDKWrapper. shareUrl and sharePic then either use the caller's data or, when the server ID is
 * active, share the configured picture or link once downloadPic has fetched it into a disk cache
 * on an IO thread. sendUrl and sendPic do the actual send, and both need a successful registration
 * and an installed client.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.data.ApiHelper;
import com.alritra.gamesdk.dialog.DialogFactory;
import com.alritra.gamesdk.event.data.WeixinShareData;
import com.alritra.gamesdk.model.response.ResultBase;
import com.alritra.gamesdk.util.MD5Util;
import com.alritra.gamesdk.util.SDKBufDir;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.WXUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeixinShare {

    /**
     * Appended to the server base URL in init to request the share configuration.
     */
    private final static String WEILE_CONFIG_URL_BASE = "open/v4/sdk/util/wxshare/getWxShareConfig";
    private static final String KEY_APP_ID = "${weile_app_id}";
    private static final String KEY_CHANNEL_ID = "${weile_channel_id}";
    /**
     * Created on the first getInstance call and reused after that, so all callers share the
     * registration state below.
     */
    private static WeixinShare instance = null;
    private IWXAPI api = null;
    private static final String wxappName = "com.tencent.mm";
    private String mDefaultWeChatAppId;
    /**
     * Both flags are set only in initWeChatApi, so they stay false until init's request has
     * answered; a share before then stops at the registration check in sendUrl or sendPic.
     */
    private boolean isWxInstalled = false;
    private boolean isInited = false;
    private Activity mActivity;
    /**
     * Holds the server config only after a reply with code 0 and a non-empty WeChat ID; otherwise
     * it keeps its earlier value, which is null on the first init.
     */
    private ShareConfig mSharConfig = null;
    private Gson mGson = new Gson();
    /**
     * Cache directory for downloaded share images, each stored under the MD5 of its URL.
     */
    private String cacheDir;
    private String mWeileAppId;
    private String mWeileChannelId;
    /**
     * The ID actually registered with the SDK, either the server's or the default; null until
     * init's request has answered.
     */
    private String mCurrentWxAppId;

    private WeixinShare() {
        cacheDir = SDKBufDir.GetBufDir("image");
    }

    public static WeixinShare getInstance() {
        if (instance == null) instance = new WeixinShare();
        return instance;
    }

    public String getCurrentWxAppId() {
        return mCurrentWxAppId;
    }

    public void init(Activity activity) {
        this.mActivity = activity;

        // Read before the request so that both fallback paths below have an ID to register.
        mDefaultWeChatAppId = SDKWrapper.getInstance().getStringData("WXAPPID");

        // 去微乐拉取配置，决定使用哪个微信appid
        String url = SDKWrapper.getInstance().getServer() + WEILE_CONFIG_URL_BASE;

        Bundle bundle = new Bundle();
        bundle.putString("appId", SDKWrapper.getInstance().getAppId());
        bundle.putString("packageName", SDKWrapper.getInstance().getAct().getPackageName());
        bundle.putString("clientId", SDKWrapper.getInstance().getClientId());

        // The request is asynchronous, so init returns before any ID is registered; exactly one of
        // the two branches below calls initWeChatApi per reply or error.
        ApiHelper.getInstance().get(url, bundle, true, 0).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                SDKLog.e(e.getMessage(), e);
                // 访问失败，使用默认配置
                initWeChatApi(mDefaultWeChatAppId);
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                ShareConfigResult result = new ShareConfigResult().parse(jsonObject);
                // All three checks must pass to use the server ID; a nonzero code, a missing
                // shareConfig object or an empty wechatid each fall back to the default ID.
                if (result.getCode() == 0 && result.mConfig != null
                        && !TextUtils.isEmpty(result.mConfig.weChatId)) {
                    // 获取到分享配置
                    mSharConfig = result.mConfig;
                    initWeChatApi(mSharConfig.weChatId);
                } else {
                    // 没拉到配置，使用默认
                    SDKLog.i(jsonObject.toString());
                    initWeChatApi(mDefaultWeChatAppId);
                }
            }
        });
    }

    /**
     * True only when registration succeeded and the registered ID differs from the default. For
     * example, if the server returns the same ID as WXAPPID, this is false and the caller's own
     * share data is used even though mSharConfig is set.
     */
    private boolean isWeileConfig() {
        return isInited && !TextUtils.isEmpty(mCurrentWxAppId)
                && !mCurrentWxAppId.equals(mDefaultWeChatAppId);
    }

    /**
     * Creates the API object for the given ID, checks the client package, then registers; isInited
     * holds registerApp's result, so a refused registration blocks every later send.
     */
    private void initWeChatApi(String wxAppId) {
        mCurrentWxAppId = wxAppId;

        SDKLog.i("WeixinShare sdk init with id : " + mCurrentWxAppId);
        api = WXAPIFactory.createWXAPI(mActivity, mCurrentWxAppId);

        // The install check runs only here, so its result is reused by every later send until init
        // runs again.
        isWxInstalled = isInstalled(mActivity, wxappName);
        isInited = api.registerApp(mCurrentWxAppId);
    }

    /**
     * When the server config is active, urlData is ignored and the configured content is shared
     * instead.
     */
    public void shareUrl(WeixinShareData.UrlData urlData) {
        SDKLog.e("share url begin");
        if (isWeileConfig()) {
            // 拿到了微乐的配置，走微乐配置流程
            weileShare();
        } else {
            // 使用方自己传入的图片text，走原流程
            sendUrl(urlData.title, urlData.des, urlData.picRes,
                    urlData.url, urlData.type, urlData.picResPath);
        }
    }

    public void sharePic(WeixinShareData.PicData picData) {
        SDKLog.e("share pic begin");
        if (isWeileConfig()) {
            weileShare();
        } else {
            sendPic(picData.path, picData.type);
        }
    }

    /**
     * 使用微乐分配的APPID和配置进行微信分享
     */
    private void weileShare() {
        // Reached only when isWeileConfig was true; mSharConfig can still be null here when the
        // server returned the default ID on a first init.
        if (mSharConfig != null) {

            SDKLog.i("weile weixin share " + mSharConfig.toString());

            // A non-empty pic means an image share; otherwise it is a link share that uses icon as
            // the thumbnail and text as both title and description. Both pass type 0, which
            // sendPic and sendUrl map to the timeline scene.
            if (!TextUtils.isEmpty(mSharConfig.pic)) {
                downloadPic(mSharConfig.pic, new DownloadListener() {
                    @Override
                    public void onSuccess(String pic) {
                        sendPic(pic, 0);
                    }

                    @Override
                    public void onFailed() {
                        SDKLog.e("获取图片： " + mSharConfig.pic + " 失败，微信分享失败");
                    }
                });
            } else {
                downloadPic(mSharConfig.icon, new DownloadListener() {
                    @Override
                    public void onSuccess(String pic) {
                        sendUrl(mSharConfig.text, mSharConfig.text, 0, mSharConfig.url, 0, pic);
                    }

                    @Override
                    public void onFailed() {
                        SDKLog.e("获取图片： " + mSharConfig.icon + " 失败，微信分享失败");
                    }
                });
            }
        } else {
            SDKLog.e("weile wechat share failed.");
        }
    }

    /**
     * Resolves a URL to a local file path and reports it through the listener: synchronously on a
     * cache hit, or on the main thread after a download.
     */
    private void downloadPic(final String path, final DownloadListener listener) {
        SDKLog.i("start download pic " + path);
        // An empty URL fails at once; with a null listener nothing is reported at all.
        if (TextUtils.isEmpty(path)) {
            if (listener != null) {
                SDKLog.e("download pic url empty : " + path);
                listener.onFailed();
            }
        } else {
            // The MD5 of the URL names the cache file, so the same URL is downloaded at most once
            // while the file stays readable.
            String fileName = MD5Util.MD5(path);
            assert fileName != null;
            final File diskFile = new File(cacheDir, fileName);
            // A cache hit skips the dialog and the network entirely.
            if (diskFile.exists() && diskFile.isFile() && diskFile.canRead()) {
                if (listener != null) {
                    SDKLog.i("pic disk cache exist : " + diskFile.getAbsolutePath());
                    listener.onSuccess(diskFile.getAbsolutePath());
                }
            } else {
                // Shown before the download starts and dismissed in both onNext and onError, so
                // each path closes it.
                final Dialog loading = DialogFactory.loading(SDKWrapper.getInstance().getAct());
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        // Data goes to a .tmp file first, so a partial download never sits at the
                        // cache path that the hit check above accepts.
                        File temp = new File(diskFile.getAbsolutePath() + ".tmp");

                        HttpURLConnection conn = null;
                        InputStream in = null;
                        FileOutputStream fos = null;
                        int contentLen = 0;
                        boolean completed = false;

                        try {
                            URL fetchUrl = new URL(path);
                            conn = (HttpURLConnection) fetchUrl.openConnection();
                            // setConnectTimeout is in milliseconds, so connecting may take up to 5
                            // seconds.
                            conn.setConnectTimeout(5000);
                            // Content length is -1 when the server sends none. Only a complete read
                            // is then required before the rename.
                            contentLen = conn.getContentLength();

                            in = conn.getInputStream();
                            byte[] b = new byte[4 * 1024];
                            int len;
                            fos = new FileOutputStream(temp);

                            while ((len = in.read(b)) != -1) {
                                fos.write(b, 0, len);
                            }
                            // Set only when the read loop ends without an exception, so any thrown
                            // error leaves it false.
                            completed = true;

                        } catch (Exception e) {
                            SDKLog.e(e.getMessage(), e);
                        } finally {

                            if (conn != null) {
                                conn.disconnect();
                            }

                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException e) {
                                    SDKLog.e(e.getMessage(), e);
                                }
                            }

                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    SDKLog.e(e.getMessage(), e);
                                }
                            }
                        }

                        // The rename happens only for a complete read whose size matches the
                        // header. For example, a header of 1000 bytes with 800 bytes written
                        // deletes the temp file and emits null, which reaches onFailed; a failed
                        // rename does the same.
                        if (completed && (contentLen < 0 || temp.length() == contentLen)
                                && temp.renameTo(diskFile)) {
                            SDKLog.i("download pic success");
                            subscriber.onNext(diskFile.getAbsolutePath());
                        } else {
                            SDKLog.i("download pic failed");
                            temp.delete();
                            subscriber.onNext(null);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        SDKLog.e(e.getMessage(), e);
                        loading.dismiss();
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }

                    @Override
                    public void onNext(String pic) {
                        loading.dismiss();
                        // A null path, emitted for any failed download, is reported as onFailed.
                        if (!TextUtils.isEmpty(pic)) {
                            if (listener != null) {
                                listener.onSuccess(pic);
                            }
                        } else {
                            if (listener != null) {
                                listener.onFailed();
                            }
                        }
                    }
                });
            }
        }
    }

    private interface DownloadListener {
        void onSuccess(String pic);

        void onFailed();
    }

    /**
     * Filled by Gson from the shareConfig JSON object; the JSON key wechatid maps to weChatId.
     */
    private class ShareConfig {
        String title;
        String url;
        String text;
        String packageName;
        @SerializedName("wechatid")
        String weChatId;
        String icon;
        String pic;

        @Override
        public String toString() {
            return "ShareConfig{" +
                    "title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    ", text='" + text + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", weChatId='" + weChatId + '\'' +
                    ", icon='" + icon + '\'' +
                    ", pic='" + pic + '\'' +
                    '}';
        }
    }

    /**
     * Reads the share config out of the response JSON; init uses getCode and mConfig to choose the
     * app ID.
     */
    private class ShareConfigResult extends ResultBase<ShareConfigResult> {

        ShareConfig mConfig;

        @Override
        protected void parseResult(JSONObject jsonObject) {
            if (jsonObject != null) {
                // A missing shareConfig object leaves mConfig null, which init treats as having no
                // config.
                JSONObject shareJson = jsonObject.optJSONObject("shareConfig");
                if (shareJson != null) {
                    mConfig = mGson.fromJson(shareJson.toString(), ShareConfig.class);
                }
            }
        }
    }

    /**
     * The thumbnail comes from a resource ID when picRes is nonzero, otherwise from picResPath;
     * with neither one decoded, nothing is sent and the result is false.
     */
    private boolean sendUrl(final String title, final String des, final int picRes, final String strUrl, final int nType,
                            final String picResPath) {
        boolean bSend = false;
        if (!isInited) {
            SDKLog.e("app registed failed...");
        } else if (!this.isWxInstalled) {
            SDKToast.Toast("没有安装微信客户端");
        } else {
            SDKLog.d("Send WX web news, Check OK, begin to share...");
            // 初始化一个WXWebpageObject对象
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = strUrl;
            // WXWebpageObject中的webpageUrl为接收方微信客户端打开的网址
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = des;
            Bitmap thumb = null;
            if (picRes != 0) {
                thumb = BitmapFactory.decodeResource(SDKWrapper.getInstance().getAct().getResources(),
                        picRes);
            } else {
                if (picResPath != null && picResPath.length() > 0) {
                    thumb = BitmapFactory.decodeFile(picResPath);
                }
            }

            if (thumb == null) {
                SDKLog.e("微信分享用的缩略图为空，分享失败");
                SDKToast.Toast("提取缩略图失败，分享失败");
            } else {
                // Only the width is checked, and the result is always 48x48 whatever the aspect
                // ratio. For example, 120x60 becomes 48x48, while 40x200 is left as it is.
                if (thumb.getWidth() > 48) {
                    SDKLog.d("缩略图太大，压缩一下");
                    thumb = Bitmap.createScaledBitmap(thumb, 48, 48, true);
                }
                msg.thumbData = WXUtil.bmpToByteArray(thumb, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = this.buildTransaction("webpage");
                req.message = msg;
                // A nonzero type sends to a chat session, and zero sends to the timeline.
                req.scene = nType != 0 ? SendMessageToWX.Req.WXSceneSession
                        : SendMessageToWX.Req.WXSceneTimeline;
                bSend = api.sendReq(req);
                if (bSend) {
                    SDKLog.d("Share OK>>>>");
                } else {
                    SDKToast.Toast("微信分享失败");
                    SDKLog.d("Share failed>>>>>");
                }
            }
        }

        return bSend;
    }

    /**
     * Decodes the file at strPic and shares it as an image with a scaled thumbnail; a path that
     * fails to decode sends nothing and returns false.
     */
    private boolean sendPic(String strPic, int nType) {
        boolean bSend = false;
        SDKLog.i("pic src : " + strPic);
        if (!isInited) {
            SDKLog.e("app registed failed...");
        } else if (!this.isWxInstalled) {
            SDKToast.Toast("没有安装微信客户端");
        } else {
            SDKLog.d("Send WX pic news, Check OK, begin to share...");
            Bitmap bmp = BitmapFactory.decodeFile(strPic);
            if (bmp == null) {
                SDKLog.e("bmp error...");
            } else {
                /* 多媒体数据对象，输入为图片 */
                WXImageObject imgObj = new WXImageObject(bmp);

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;

                // Scales the shorter side to 48 and keeps the aspect ratio. For example, 200x100
                // gives 96x48, 100x300 gives 48x144, and a square image takes the else branch to
                // give 48x48.
                int THUMB_SIZE = 48;
                int bmpW = bmp.getWidth();
                int bmpH = bmp.getHeight();
                if (bmpW > bmpH) {
                    bmpW = bmpW * THUMB_SIZE / bmpH;
                    bmpH = THUMB_SIZE;
                } else {
                    bmpH = bmpH * THUMB_SIZE / bmpW;
                    bmpW = THUMB_SIZE;
                }
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, bmpW, bmpH, true);
                bmp.recycle();

                msg.thumbData = WXUtil.bmpToByteArray(thumbBmp, true); // 设置缩略图

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = nType != 0 ? SendMessageToWX.Req.WXSceneSession
                        : SendMessageToWX.Req.WXSceneTimeline;

                bSend = api.sendReq(req);
                if (bSend) {
                    SDKLog.d("Share OK>>>>");
                } else {
                    SDKToast.Toast("微信分享失败");
                    SDKLog.d("Share failed>>>>>");
                }
            }
        }
        return bSend;
    }

    /**
     * The type prefix is followed by the current millisecond count, for example "img" plus the
     * millis; a null type yields the millis alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    // check the status of setup
    private boolean isInstalled(Context context, String packageName) {
        boolean hasInstalled = false;
        List<PackageInfo> pckList = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo p : pckList) {

            if (packageName != null && packageName.equals(p.packageName)) {
                hasInstalled = true;
                break;
            }
        }
        return hasInstalled;
    }

}
