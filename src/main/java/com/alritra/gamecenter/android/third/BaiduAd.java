/*
 * Turns JSON ad commands into calls on the Yumi ad SDK and reports ad events back as JSON through
 * an Extend callback. command reads func, action and open. For banner, interstitial and media, an
 * action that serializes as "{}" shows or hides the existing ad, and any other action creates a
 * new ad of that kind. Splash always creates a new ad. Each kind keeps at most one instance, and
 * the old one is destroyed before it is replaced. onCreate must supply the activity before any ad
 * is created, and onDestroy destroys them all. Listeners pass JSON {action, msg} with code 0
 * shown, 1 failed, 2 clicked, 3 closed, and -1 media reward.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.util.SDKLog;
import com.yumi.android.sdk.ads.publish.YumiBanner;
import com.yumi.android.sdk.ads.publish.YumiInterstitial;
import com.yumi.android.sdk.ads.publish.YumiMedia;
import com.yumi.android.sdk.ads.publish.enumbean.AdSize;
import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.enumbean.MediaStatus;
import com.yumi.android.sdk.ads.publish.listener.IYumiBannerListener;
import com.yumi.android.sdk.ads.publish.listener.IYumiInterstititalListener;
import com.yumi.android.sdk.ads.publish.listener.IYumiMediaListener;
import com.yumi.android.sdk.ads.self.ads.s.SplashAD;
import com.yumi.android.sdk.ads.self.ads.s.SplashADListener;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduAd {

    private static final String ACTION_BANNER = "ACTION_BANNER";
    private static final String ACTION_INTERSTITIAL = "ACTION_INTERSTITIAL";
    /**
     * The func value matched for splash is "ACTION_SPLASH", not the constant's name.
     */
    private static final String ACTION_SPLASHAD = "ACTION_SPLASH";
    private static final String ACTION_MEDIA = "ACTION_MEDIA";

    //视频广告
    private YumiMedia yumiMedia;
    //插屏广告
    private YumiInterstitial yumiInterstitial;
    //横幅广告。
    private YumiBanner yumiBanner;
    //闪屏广告。
    private SplashAD splashAD;
    /**
     * Set by onCreate. It is the context for every ad constructor and the host that getRootView
     * adds containers to.
     */
    private Activity mActivity;

    /**
     * Replaced by each command and used only when the next ad object is constructed.
     */
    private String yumiId;
    /**
     * Shared by the interstitial, media and splash listeners, so their events from an ad created
     * earlier are reported under the func of the latest command.
     */
    private String func;

    public void command(final String extendInfo, final SDKCallBack.Extend extend, final String yumiId) {
        SDKLog.i("extendInfo==>" + extendInfo);
        this.yumiId = yumiId;
        try {
            JSONObject json = new JSONObject(extendInfo);
            // optString yields "" when func is missing, and "" matches no branch below.
            func = json.optString("func");
            JSONObject action = json.optJSONObject("action");
            // The value is parsed from its string form. JSON true or "TRUE" give true; a missing
            // key or any other text gives false.
            boolean open = Boolean.parseBoolean(json.optString("open"));
            if (action == null) {
                return;
            }

            // optJSONObject returns null when "action" is missing, so such a command is ignored
            // above.
            SDKLog.i("============func：" + func + ",==action：" + action + ",==open：" + open + ",==" + func.equals("ACTION_INTERSTITIAL") + "===" + action.toString() + (action.toString() != null && !action.toString().equals("")));
            if (func.equals(ACTION_BANNER)) {
                // An action of "{}" carries no settings, so open alone decides the effect on the
                // ad that already exists.
                if (action.toString() == null || action.toString().equals("{}")) {
                    if (open) {
                        SDKLog.i("extendInfo==>showBanner");
                        showBanner();
                    } else {
                        SDKLog.i("extendInfo==>dideBanner");
                        hideBanner();
                    }

                } else {
                    SDKLog.i("extendInfo==>action" + action.toString());
                    JSONObject data = action.optJSONObject("banner");
                    SDKLog.i("extendInfo==>data" + data.toString());
                    // data can be null if "banner" is absent; the log above and banner would then
                    // throw.
                    banner(extend, data);

                }
            } else if (func.equals(ACTION_INTERSTITIAL)) {
                SDKLog.i("extendInfo==>ACTION_INTERSTITIAL");
                // With open false an interstitial command does nothing, because there is no hide
                // path.
                if (action.toString() == null || action.toString().equals("{}")) {
                    if (open) {
                        SDKLog.i("extendInfo==>showinterstitial");
                        showInterstitial();
                    }

                } else {
                    SDKLog.i("extendInfo==>action" + action.toString());
                    JSONObject data = action.optJSONObject("interstitial");
                    SDKLog.i("extendInfo==>data" + data);
                    interstitial(extend, data);

                }
            } else if (func.equals(ACTION_MEDIA)) {
                // Media behaves like interstitial: an empty action with open true shows the ad,
                // and otherwise nothing happens.
                if (action.toString() == null || action.toString().equals("{}")) {
                    if (open) {
                        SDKLog.i("extendInfo==>showmedia");
                        showMedia();
                    }

                } else {
                    SDKLog.i("extendInfo==>action" + action.toString());
                    JSONObject data = action.optJSONObject("media");
                    SDKLog.i("extendInfo==>data" + data);
                    media(extend, data);

                }
            } else if (func.equals(ACTION_SPLASHAD)) {
                SDKLog.i("extendInfo==>action" + action.toString());
                JSONObject data = action.optJSONObject("splash");
                // A missing "splash" object becomes empty, so the width and height read by splash
                // both default to 0.
                if (data == null) {
                    data = new JSONObject();
                }
                SDKLog.i("extendInfo==>data" + data);
                splash(extend, data);

            }
        } catch (JSONException e) {
            // Only a parse failure is caught; it is logged and the command is dropped.
            SDKLog.i("======>exception" + e);
            e.printStackTrace();
        }
    }

    /**
     * Destroys and replaces any earlier banner and adds a new container to the activity
     * on every call. Loading is left to "auto" or a later showBanner request.
     */
    private void banner(final SDKCallBack.Extend extend, JSONObject data) {
        SDKLog.i("SDK--BINNER:==>" + data);
        // Because of this local copy, banner events keep the func of the command that created
        // them.
        final String func = this.func;

        if (yumiBanner != null) {
            yumiBanner.onDestroy();
        }
        // "auto" is parsed like open: only the text "true", in any case, turns it on.
        yumiBanner = new YumiBanner(mActivity, yumiId, Boolean.parseBoolean(data.optString("auto")));
        {
            // getRootView adds a fresh bottom-centred container on every call, so repeated banner
            // commands stack containers in the activity.
            yumiBanner.setBannerContainer((FrameLayout) getRootView(mActivity), AdSize.BANNER_SIZE_AUTO, Boolean.parseBoolean(data.optString("isMatchWindowWidth")));
            yumiBanner.setBannerEventListener(new IYumiBannerListener() {
                @Override
                public void onBannerPrepared() {
                    SDKLog.i("SDK--BINNER:==>onBannerPrepared");
                }

                @Override
                public void onBannerPreparedFailed(LayerErrorCode errorCode) {
                    SDKLog.i("SDK--BINNER:==>onBannerPreparedFailed");
                    String json = createJson(func, errorCode.getMsg());
                    // The failure code 1 carries the SDK's error message. The exposure, click and
                    // close branches below use the fixed codes 0, 2 and 3.
                    extend.callback(1, json);
                }

                @Override
                public void onBannerExposure() {
                    SDKLog.i("SDK--BINNER:==>onBannerExposure");
                    String json = createJson(func, "展示成功");
                    extend.callback(0, json);
                }

                @Override
                public void onBannerClicked() {
                    SDKLog.i("SDK--BINNER:==>onBannerClicked");
                    String json = createJson(func, "点击横幅");
                    extend.callback(2, json);

                }

                @Override
                public void onBannerClosed() {
                    SDKLog.i("SDK--BINNER:==>onBannerClosed");
                    String json = createJson(func, "关闭横幅");
                    extend.callback(3, json);
                }
            });
        }
    }

    /**
     * Destroys any earlier interstitial, builds a new one and requests it at once.
     * showInterstitial later displays the requested ad.
     */
    private void interstitial(final SDKCallBack.Extend extend, JSONObject data) {
        SDKLog.i("SDK--INTERSTITIAL:==>" + data);
        if (yumiInterstitial != null) {
            yumiInterstitial.onDestory();
        }
        yumiInterstitial = new YumiInterstitial(mActivity, yumiId, Boolean.parseBoolean(data.optString("auto")));
        yumiInterstitial.setInterstitialEventListener(new IYumiInterstititalListener() {
            @Override
            public void onInterstitialPrepared() {
                SDKLog.i("SDK--INTERSTITIAL:==>onInterstitialPrepared");
            }

            @Override
            public void onInterstitialPreparedFailed(LayerErrorCode errorCode) {
                SDKLog.i("SDK--INTERSTITIAL:==>onInterstitialPreparedFailed");
                String json = createJson(func, errorCode.getMsg());
                extend.callback(1, json);
            }

            @Override
            public void onInterstitialExposure() {
                SDKLog.i("SDK--INTERSTITIAL:==>onInterstitialExposure");
                String json = createJson(func, "展示成功");
                extend.callback(0, json);
            }

            @Override
            public void onInterstitialClicked() {
                SDKLog.i("SDK--INTERSTITIAL:==>onInterstitialClicked");
                String json = createJson(func, "点击插屏");
                extend.callback(2, json);
            }

            @Override
            public void onInterstitialClosed() {
                SDKLog.i("SDK--INTERSTITIAL:==>onInterstitialClosed");
                String json = createJson(func, "关闭插屏");
                extend.callback(3, json);
            }
        });
        yumiInterstitial.requestYumiInterstitial();
    }

    /**
     * The data argument is not read. A new ad is built from the activity and yumiId and requested
     * immediately.
     */
    private void media(final SDKCallBack.Extend extend, JSONObject data) {
        SDKLog.i("SDK--MEDIA:==>");
        if (yumiMedia != null) {
            yumiMedia.onDestory();
        }
        yumiMedia = new YumiMedia(mActivity, yumiId);
        yumiMedia.setMediaEventListner(new IYumiMediaListener() {
            @Override
            public void onMediaExposure() {
                SDKLog.i("SDK--MEDIA:==>onMediaExposure");
                String json = createJson(func, "展示视频");
                extend.callback(0, json);
            }

            @Override
            public void onMediaClicked() {
                SDKLog.i("SDK--MEDIA:==>onMediaClicked");
                String json = createJson(func, "点击视频");
                extend.callback(2, json);
            }

            @Override
            public void onMediaClosed() {
                SDKLog.i("SDK--MEDIA:==>onMediaClosed");
                String json = createJson(func, "关闭视频");
                extend.callback(3, json);
            }

            @Override
            public void onMediaIncentived() {
                SDKLog.i("SDK--MEDIA:==>onMediaIncentived");
                String json = createJson(func, "展示视频");
                // The reward event reuses the exposure message, so callers tell the two apart only
                // by code -1 versus 0.
                extend.callback(-1, json);
            }
        });
        yumiMedia.requestYumiMedia();

    }

    private void splash(final SDKCallBack.Extend extend, JSONObject data) {
        SDKLog.i("SDK--SPLASH:==>");
        if (splashAD != null) {
            splashAD.destory();
        }
        // The listener is passed to the constructor. The splash is hosted in a new bottom-centred
        // container, sized from data with 0 for missing values.
        splashAD = new SplashAD(mActivity, yumiId, (ViewGroup) getRootView(mActivity), data.optInt("width"), data.optInt("height"), new SplashADListener() {
            @Override
            public void onSplashShow() {
                SDKLog.i("SDK--SPLASH:==>onSplashShow");
                String json = createJson(func, "展示splash");
                extend.callback(0, json);
            }

            @Override
            public void onSplashFailed(String s) {
                SDKLog.i("SDK--SPLASH:==>onSplashFailed");
                String json = createJson(func, "展示失败");
                extend.callback(1, json);
            }

            @Override
            public void onSplashClose() {
                SDKLog.i("SDK--SPLASH:==>onSplashClose");
                String json = createJson(func, "关闭splash");
                extend.callback(3, json);
            }

            @Override
            public void onSplashClick() {
                SDKLog.i("SDK--SPLASH:==>onSplashClick");
                String json = createJson(func, "点击splash");
                extend.callback(2, json);
            }
        });


    }

    /**
     * Only stores the activity, so this must run before any command that constructs an ad.
     */
    public void onCreate(Activity mActivity) {
        SDKLog.i("====>onCreate" + mActivity.getClass().getSimpleName());
        this.mActivity = mActivity;

    }

    /**
     * The activity argument is used only for logging. Each existing ad is destroyed, but the
     * fields still keep their references.
     */
    public void onDestroy(Activity mActivity) {
        SDKLog.i("====>onDestroy" + mActivity.getClass().getSimpleName());
        if (yumiBanner != null) {
            yumiBanner.onDestroy(); //销毁Banner广告
        }

        if (yumiInterstitial != null) {
            //销毁插屏广告。
            yumiInterstitial.onDestory();
        }

        if (yumiMedia != null) {
            //销毁视频激励。
            yumiMedia.onDestory();
        }
        if (splashAD != null) {
            splashAD.destory();  //销毁闪屏广告
        }
    }

    public void exit() {

        // The interstitial gets a chance to handle back first; the method does nothing further
        // whether or not it does.
        if (yumiInterstitial != null && yumiInterstitial.onBackPressed()) {
            return;
        }

    }

    /**
     * Builds {"action": action, "msg": msg}. For example, ("ACTION_BANNER", "x") gives
     * {"action":"ACTION_BANNER","msg":"x"}. It returns null if put throws.
     */
    private String createJson(String action, String msg) {
        JSONObject jsonObject = null;
        String data = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("action", action);
            jsonObject.put("msg", msg);
            data = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Requests a load only if a banner has been created; otherwise the request is ignored.
     */
    private void showBanner() {

        if (yumiBanner != null) {
            yumiBanner.requestYumiBanner();
        }
    }

    private void hideBanner() {

        if (yumiBanner != null) {
            yumiBanner.dismissBanner();
        }

    }

    /**
     * Does nothing when no media ad has been created yet.
     */
    private void showMedia() {

        if (yumiMedia != null) {
            // showMedia runs once and its status is kept for the log.
            MediaStatus yumiMedia = this.yumiMedia.showMedia();
            SDKLog.i("yumiMedia：" + yumiMedia + ", isMediaPrepared:" + this.yumiMedia.isMediaPrepared());
        }
    }

    private void showInterstitial() {
        // Does nothing when no interstitial has been created yet.
        if (yumiInterstitial != null) {
            yumiInterstitial.showInterstitial(true);
        }

    }

    /**
     * Creates a wrap-content FrameLayout anchored bottom-centre and overlays it on the activity's
     * content with addContentView. Each call adds another layout.
     */
    private static View getRootView(Activity context) {
        FrameLayout fl = new FrameLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        context.addContentView(fl, lp);
        return fl;
    }

}
