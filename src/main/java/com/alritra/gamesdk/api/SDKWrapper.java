package com.alritra.gamesdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.squareup.okhttp.OkHttpClient;
import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.gameutil.GameUtilCallBack;
import com.alritra.gamesdk.gameutil.GameUtilManager;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.model.LoginResult;
import com.alritra.gamesdk.login.model.data.LoginConfig;
import com.alritra.gamesdk.login.model.data.LoginInfo;
import com.alritra.gamesdk.login.network.LoginNetMsgCenter;
import com.alritra.gamesdk.pay.PayManager;
import com.alritra.gamesdk.pay.network.PayNetMsgCenter;
import com.alritra.gamesdk.push.TYPushManager;
import com.alritra.gamesdk.util.AlriTraUtil;
import com.alritra.gamesdk.util.AsyncImageLoader;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;

import java.io.IOException;

import org.json.JSONObject;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

/**
 * The SDK's state: the game's ids and server given to init, the current activity, the logged-in
 * account, the login config, and the Retrofit clients for the SDK's servers.
 */
public class SDKWrapper {

    private static final class CREATOR {
        private static final SDKWrapper ins = new SDKWrapper();
    }

    public static SDKWrapper getInstance() {
        return CREATOR.ins;
    }

    private final OkHttpClient httpClient = new OkHttpClient();
    private final PhoneInfo phoneInfo = new PhoneInfo();

    private Activity curAct = null;
    private Dialog curDialog = null;
    private int appId = 0;
    private String clientId = null;
    private String server = null;
    private boolean lightMode = false;

    private LoginConfig loginConfig = null;
    private LoginInfo loginInfo = null;
    private String uid = "";
    private String authCode = "";

    private String topAct = null;
    private Bundle topData = null;

    private SDKWrapper() {
    }

    /**
     * Stores the game's ids and server, then sets up the parts that talk to the server: the push
     * token service, the user info / avatar handlers, the login, the pay (PAY_BEGIN) and the avatar
     * loader of the account list.
     */
    public void init(Activity act, int appId, String clientId, String server) {
        this.curAct = act;
        this.appId = appId;
        this.clientId = clientId;
        this.server = server;
        TYPushManager.getInstance().init();
        // The callbacks subscribe first, so a request's callback is kept before the request starts.
        GameUtilCallBack.getIns();
        GameUtilManager.getIns();
        LoginManager.getInstance().init();
        PayManager.getIns();
        AsyncImageLoader.getInstance().init(act, "sdk_header_default");
    }

    /**
     * Moves the SDK to another server; the services built on the old one are rebuilt.
     */
    public void updateServer(String server) {
        this.server = server;
        TYPushManager.getInstance().refreshApi();
        GameUtilManager.getIns().refreshApi();
        LoginNetMsgCenter.getInstance().init();
        PayNetMsgCenter.getIns().init();
    }

    /**
     * The current activity; before any activity, the context the third SDK manager holds (the
     * application, or the base context from attachBaseContext).
     */
    public Context getContext() {
        return curAct != null ? curAct : ThirdSDKManager.getIns().getContext();
    }

    public Activity getAct() {
        return curAct;
    }

    public void setCurAct(Activity act) {
        this.curAct = act;
    }

    public Dialog getCurDialog() {
        return curDialog;
    }

    public void setCurDialog(Dialog dialog) {
        this.curDialog = dialog;
    }

    public String getAppId() {
        return String.valueOf(appId);
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * Base URL of the SDK server, ending with "/".
     */
    public String getServer() {
        return server;
    }

    public String getPackageName() {
        return AlriTraUtil.getPackageName();
    }

    /**
     * A string resource by name; "" when there is none.
     */
    public String getStringData(String key) {
        return ThirdSDKManager.getString(key);
    }

    public String getCloudId() {
        return getStringData("alritra_cloudId");
    }

    public String getGameId() {
        return getStringData("alritra_gameId");
    }

    public String getGameName() {
        return getStringData("alritra_gameName");
    }

    public String getSubGameName() {
        return getStringData("alritra_subGameName");
    }

    public String getChannelName() {
        return getStringData("alritra_channelName");
    }

    public String getVersionName() {
        return getStringData("alritra_versionName");
    }

    /**
     * The third SDK whose exit dialog is used, from the string resource "alritra_third_exit".
     */
    public String getExitSDK() {
        return getStringData("alritra_third_exit");
    }

    /**
     * The login SDK the login screen must use, from the string resource "alritra_thirdLogin".
     */
    public String getForceLoginSDKName() {
        return getStringData("alritra_thirdLogin");
    }

    public PhoneInfo getPhoneInfo() {
        return phoneInfo;
    }

    public boolean isNetAvailable() {
        return !"none".equals(AlriTraUtil.getNetworkType());
    }

    /**
     * CP mode is for a content provider's game that checks its orders itself. This SDK runs in the
     * maker's own game, so it is never on.
     */
    public boolean isForCP() {
        return false;
    }

    public boolean isLightMode() {
        return lightMode;
    }

    public void setLightMode(boolean lightMode) {
        this.lightMode = lightMode;
    }

    public LoginConfig getLoginConfig() {
        return loginConfig;
    }

    public void setLoginConfig(LoginConfig loginConfig) {
        this.loginConfig = loginConfig;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    /**
     * Keeps the account of a successful login; its user id and author code are sent with every
     * later request.
     */
    public void saveLoginInfo(LoginResult loginResult) {
        loginInfo = loginResult.loginInfo;
        uid = String.valueOf(loginInfo.userId);
        authCode = String.valueOf(loginInfo.authorCode);
        SDKLog.i("login info saved, uid=" + uid);
    }

    public void clearLoginInfo() {
        loginInfo = null;
        uid = "";
        authCode = "";
    }

    /**
     * "" when no account is logged in.
     */
    public String getUid() {
        return uid;
    }

    public String getAuthCode() {
        return authCode;
    }

    /**
     * The SDK screen on top when the game went to the background (its class name and saved
     * data), so it can be opened again when the game comes back.
     */
    public void setTopAct(String actName, Bundle data) {
        this.topAct = actName;
        this.topData = data;
    }

    public String getTopAct() {
        return topAct;
    }

    public Bundle getTopData() {
        return topData;
    }

    /**
     * True when the error is a network failure; the player is then told so here.
     */
    public boolean handledNetworkError(Throwable throwable) {
        if (throwable instanceof IOException) {
            SDKToast.Toast("网络异常");
            return true;
        }
        return false;
    }

    /**
     * Called when the server closed an open API call (message.msg_open false). The SDK has no
     * handling of its own for that, so the caller shows the server's message.
     */
    public boolean handleOpenApiFailed(JSONObject envelope) {
        SDKLog.e("open api failed: " + envelope);
        return false;
    }

    public Retrofit getRetrofit() {
        return getRetrofit(false, server);
    }

    public Retrofit getRetrofit(boolean isEncrty) {
        return getRetrofit(isEncrty, server);
    }

    /**
     * A client for baseUrl with JSON (Gson) bodies and rx Observable calls. The isEncrty flag
     * names requests whose parameters are to be encrypted; no encryption is done here, so every
     * client is the same.
     */
    public Retrofit getRetrofit(boolean isEncrty, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * The device ids sent with login requests.
     */
    public static class PhoneInfo {
        public String getDevice() {
            return AlriTraUtil.getDeviceId();
        }

        public String getMac() {
            return AlriTraUtil.getEncryptMac();
        }

        public String getIMEI() {
            return AlriTraUtil.getIMEI();
        }

        public String getAndroidId() {
            return AlriTraUtil.getAndroidId();
        }

        public String getPhoneType() {
            return AlriTraUtil.getPhoneType();
        }

        public String getICCID() {
            return AlriTraUtil.getICCID();
        }

        public String getIMSI() {
            return AlriTraUtil.getIMSI();
        }

        public String getDeviceName() {
            return AlriTraUtil.getDeviceName();
        }
    }
}
