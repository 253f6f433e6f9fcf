/*
 * Singleton entry point that a host game calls for SDK setup, login, payment, exit and Android
 * lifecycle forwarding. Most calls either register a login listener with SDKCallBacks and hand off
 * to LoginManager, or pack their arguments into event data and publish it on EventBus under a
 * string key such as "PAY_BEGIN" or "ACTIVITY_RESUME", so that subscribers elsewhere do the work.
 * Initialization reads appId and clientId from SDKWrapper string data and picks a server, either
 * configured or read from a local config file. It then runs onActivityCreate, SDKWrapper.init and
 * ThirdSDKManager.onActCreate in that order. Application-level hooks go straight to
 * ThirdSDKManager.
 */
package com.alritra.gamesdk.api;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKWrapper;
import com.alritra.gamesdk.android.GetSnsInfoImp;
import com.alritra.gamesdk.android.SDKSnsLogin;
import com.alritra.gamesdk.data.DataManager;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.data.GameEventData;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.log.LogManager;
import com.alritra.gamesdk.log.network.LogEvents;
import com.alritra.gamesdk.login.LocalDataManager;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.model.SnsInfo;
import com.alritra.gamesdk.notify.TyNotifyReceiver;
import com.alritra.gamesdk.notify.model.PushMessage;
import com.alritra.gamesdk.pay.PayManager;
import com.alritra.gamesdk.util.AntiEmulatorUtil;
import com.alritra.gamesdk.util.SDKBufDir;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.SMSSender;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKAPI {

    /**
     * Lazy holder: the JVM loads this class on the first getIns call and creates the single
     * instance then. Class initialization makes this thread-safe without explicit locking.
     */
    private static final class CREATOR {
        private static final SDKAPI ins = new SDKAPI();

    }

    public static SDKAPI getIns() {
        return CREATOR.ins;
    }

    /**
     * Both "alritra_appId" and "alritra_clientId" must be non-empty, otherwise only an error is
     * logged and nothing is initialized. appId goes through Integer.parseInt, so a non-numeric
     * value throws NumberFormatException. The server is "ty_server_url" when that is set, else the
     * default or cached value from getCachedServer.
     */
    public void init(Activity act) {
        SDKLog.i("init");
        SDKWrapper.getInstance().setCurAct(act);
        String appId = SDKWrapper.getInstance().getStringData("alritra_appId");
        String clientId = SDKWrapper.getInstance().getStringData("alritra_clientId");
        SDKLog.i("init-appId : " + appId);
        SDKLog.i(clientId);
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(clientId)) {
            String server = getStringServer();
            if (TextUtils.isEmpty(server)) {
                server = getCachedServer();
            }
            init(act, Integer.parseInt(appId), clientId, server);
            SDKLog.i("init success");
        } else {
            SDKLog.e("sdk init illegal");
        }
    }

    /**
     * replace rewrites every occurrence of the hall marker. For example, clientId "a_0-hall6.b"
     * with appId 20 becomes "a_0-hall20.b". A clientId without "0-hall6." passes through
     * unchanged. Server selection matches init(Activity).
     */
    public void init(Activity act, int appId) {
        SDKLog.i("init appId=" + appId);
        String clientId = SDKWrapper.getInstance().getStringData("alritra_clientId");
        // put the given app id in place of the default hall id
        clientId = clientId.replace("0-hall6.", "0-hall" + appId + ".");
        SDKLog.e(clientId);
        String server = getStringServer();
        if (TextUtils.isEmpty(server)) {
            server = getCachedServer();
        }
        init(act, appId, clientId, server);
        SDKLog.i("init appId=" + appId + " success");
    }

    /**
     * An empty or missing value makes both init overloads fall back to getCachedServer.
     */
    private String getStringServer() {
        return SDKWrapper.getInstance().getStringData("ty_server_url");
    }

    // default server, overridden by "loginurl" from the local config file if present
    private String getCachedServer() {
        String server = "http://login.server.example/";
        // The config file path is the buffer dir for the given key, then a fixed subdirectory,
        // then config.txt.
        String path = SDKBufDir.GetBufDir("tuyooddz");
        String config = path + File.separator + "tuyoodanjidoudizhu_123456";
        config = config + File.separator + "config.txt";
        File checkPath = new File(config);
        if (checkPath.exists()) {
            String strConfig = SDKBufDir.readFile(config);
            if (!TextUtils.isEmpty(strConfig)) {
                // Malformed JSON only prints a stack trace, and the default server is kept.
                try {
                    JSONObject json = new JSONObject(strConfig);
                    // optString returns "" for an absent key, so a missing or empty "loginurl"
                    // also leaves the default in place.
                    if (!TextUtils.isEmpty(json.optString("loginurl"))) {
                        server = json.optString("loginurl");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return server;
    }

    /**
     * onActivityCreate runs first. If the activity intent carries ExitGame=true, it kills the
     * process, so the later steps never run. The elapsed milliseconds reported as SDK_INITED cover
     * onActivityCreate, SDKWrapper.init and ThirdSDKManager.onActCreate.
     */
    public void init(Activity act, int appId, String clientId, String server) {
        SDKLog.i("init appId=" + appId + " clientId=" + clientId + "server=" + server);
        long start = System.currentTimeMillis();
        onActivityCreate(act);
        SDKWrapper.getInstance().init(act, appId, clientId, server);
        ThirdSDKManager.getIns().onActCreate(act);
        LogManager.getInstance().reportLog(LogEvents.SDK_INITED, String.valueOf(System.currentTimeMillis() - start));
        SDKLog.i("init appId=" + appId + " clientId=" + clientId + "server=" + server + " success");
    }

    public void updateServer(String server) {
        // TextUtils.isEmpty treats null and "" alike, so neither replaces the current server.
        if (!TextUtils.isEmpty(server)) {
            SDKWrapper.getInstance().updateServer(server);
            SDKLog.i("update server : " + server);
        } else {
            SDKLog.e("empty server");
        }
    }

    public void lightModeEnable() {
        SDKLog.i("Enable Light Mode");
        SDKWrapper.getInstance().setLightMode(true);
    }

    /**
     * The listener is registered before thirdLogin runs, so it is already in place when that call
     * produces an outcome. That includes the immediate failure path.
     */
    public void loginByType(String sdkName, SDKCallBack.Login cb) {
        SDKLog.i("login begin");
        SDKCallBacks.getIns().addLoginListener(cb);
        thirdLogin(SDKWrapper.getInstance().getContext(), sdkName);
        SDKLog.i("login end");
    }

    /**
     * Returns ThirdSDKManager's list as is.
     */
    public List<String> getRegistLoginTypes() {
        SDKLog.i("get Regist Login Types:");
        return ThirdSDKManager.getIns().getAllLoginTypes();
    }

    public void showLocalAccount(SDKCallBack.Login cb) {
        SDKLog.i("show local account.");
        SDKCallBacks.getIns().addLoginListener(cb);
        LoginManager.getInstance().showLocalAccount(SDKWrapper.getInstance().getContext());
    }

    public void login(SDKCallBack.Login loginListener) {
        SDKLog.i("login begin");
        SDKCallBacks.getIns().addLoginListener(loginListener);
        LoginManager.getInstance().login(SDKWrapper.getInstance().getContext());
        SDKLog.i("login end");
    }

    /**
     * singleEnable is passed unchanged to LoginManager's two-argument login.
     */
    public void login(boolean singleEnable, SDKCallBack.Login loginListener) {
        SDKLog.i("login begin");
        SDKCallBacks.getIns().addLoginListener(loginListener);
        LoginManager.getInstance().login(SDKWrapper.getInstance().getContext(), singleEnable);
        SDKLog.i("login end");
    }

    /**
     * When LoginManager cannot launch the named SDK's authorization, the failure goes out through
     * loginFailed with a fixed message. Nothing is returned to the caller.
     */
    public void thirdLogin(Context context, String sdkName) {
        boolean success = LoginManager.getInstance().thirdLogin(context, sdkName);
        if (!success) {
            LoginManager.getInstance().loginFailed("拉起三方授权失败，登录方式不合法");
        }
    }

    public void switchAccount(SDKCallBack.Login loginListener) {
        SDKLog.i("switchAccount");
        SDKCallBacks.getIns().addLoginListener(loginListener);
        LoginManager.getInstance().switchAccount();
    }

    /**
     * sdkName is only logged. The call behaves exactly like switchAccount(loginListener).
     */
    public void switchAccount(String sdkName, SDKCallBack.Login loginListener) {
        SDKLog.i("switchAccount sdkName=" + sdkName);
        switchAccount(loginListener);
    }

    public void bindAccountByMobile(SDKCallBack.Login loginListener) {
        SDKCallBacks.getIns().addLoginListener(loginListener);
        // With a known uid, the bind screen opens in the uid-carrying mode. Otherwise the
        // no-argument variant is shown.
        if (!TextUtils.isEmpty(SDKWrapper.getInstance().getUid())) {
            LoginManager.getInstance().showBindActivity(true, SDKWrapper.getInstance()
                    .getUid());
        } else {
            LoginManager.getInstance().showBindActivity();
        }
    }

    /**
     * Defaults showToast to true.
     */
    public void logout() {
        logout(true);
    }

    public void logout(boolean showToast) {
        SDKLog.i("logout");
        LoginManager.getInstance().logout(showToast);
    }

    /**
     * This and the next three overloads skip the uid check. gameId -1 means "no game id", and the
     * product type is CHARGE_DIRECT or CONSUME_DIAMOND depending on the method name.
     */
    public void pay(String prodId, String prodName, String prodCount, SDKCallBack.Pay pay, String appInfo) {
        this.pay(prodId, prodName, prodCount, PayEventData.ProductType.CHARGE_DIRECT, appInfo, -1, pay);
    }

    public void pay(String prodId, String prodName, String prodCount, int gameId, SDKCallBack.Pay pay, String appInfo) {
        this.pay(prodId, prodName, prodCount, PayEventData.ProductType.CHARGE_DIRECT, appInfo, gameId, pay);
    }

    public void consumeDiamond(String prodId, String prodName, String prodCount, SDKCallBack.Pay pay, String appInfo) {
        this.pay(prodId, prodName, prodCount, PayEventData.ProductType.CONSUME_DIAMOND, appInfo, -1, pay);
    }

    public void consumeDiamond(String prodId, String prodName, String prodCount, int gameId, SDKCallBack.Pay pay, String appInfo) {
        this.pay(prodId, prodName, prodCount, PayEventData.ProductType.CONSUME_DIAMOND, appInfo, gameId, pay);
    }

    /**
     * Online, the request carries the callback inside PayReq and is published as PAY_BEGIN, so the
     * result arrives from whichever subscriber handles it. Offline, the method shows a
     * network-error toast and calls back at once with PAY_CODE_TIMEOUT and a JSON body whose code
     * is -2. No event is published in that case.
     */
    private void pay(String prodId, String prodName, String prodCount, PayEventData.ProductType type, String appInfo, int gameId, SDKCallBack.Pay pay) {
        SDKLog.i("pay");
        if (SDKWrapper.getInstance().isNetAvailable()) {
            PayEventData.PayReq payReq = new PayEventData.PayReq();
            payReq.prodId = prodId;
            payReq.prodName = prodName;
            payReq.pay = pay;
            payReq.productType = type;
            payReq.appInfo = appInfo;
            // The sentinel -1 becomes an empty string and any other id becomes its decimal text,
            // e.g. 7 gives "7".
            payReq.gameId = gameId == -1 ? "" : String.valueOf(gameId);
            payReq.prodCount = prodCount;
            EventBus.publish("PAY_BEGIN", payReq);
        } else {
            SDKToast.Toast("网络异常");
            pay.callback(SDKCallBack.Pay.PAY_CODE_TIMEOUT, "{\"result\":{\"code\":-2,\"info\":\"网络异常\"}}");
        }
    }

    /**
     * These uid-checked overloads put tyUid before appInfo and take the callback last. That
     * argument order keeps them distinct from the unchecked overloads, which take the callback
     * before appInfo.
     */
    public void pay(String prodId, String prodName, String prodCount, String tyUid, String appInfo, SDKCallBack.Pay pay) {
        this.pay(prodId, prodName, prodCount, PayEventData.ProductType.CHARGE_DIRECT, tyUid, -1, appInfo, pay);
    }

    public void pay(String prodId, String prodName, String prodCount, String tyUid, int gameId, String appInfo, SDKCallBack.Pay pay) {
        this.pay(prodId, prodName, prodCount, PayEventData.ProductType.CHARGE_DIRECT, tyUid, gameId, appInfo, pay);
    }

    public void consumeDiamond(String prodId, String prodName, String prodCount, String tyUid, String appInfo, SDKCallBack.Pay pay) {
        this.pay(prodId, prodName, prodCount, PayEventData.ProductType.CONSUME_DIAMOND, tyUid, -1, appInfo, pay);
    }

    public void consumeDiamond(String prodId, String prodName, String prodCount, String tyUid, int gameId, String appInfo, SDKCallBack.Pay pay) {
        this.pay(prodId, prodName, prodCount, PayEventData.ProductType.CONSUME_DIAMOND, tyUid, gameId, appInfo, pay);
    }

    /**
     * Network availability is checked first. An offline call therefore reports PAY_CODE_TIMEOUT
     * even when tyUid would not match.
     */
    private void pay(String prodId, String prodName, String prodCount, PayEventData.ProductType type, String tyUid, int gameId, String appInfo,
            SDKCallBack.Pay pay) {
        SDKLog.i("pay");
        if (SDKWrapper.getInstance().isNetAvailable()) {
            // tyUid must be non-empty and equal to SDKWrapper's current uid. Otherwise the
            // callback gets PAY_CODE_NEED_LOGIN with a JSON body whose code is 1, and no PAY_BEGIN
            // is published.
            if (!TextUtils.isEmpty(tyUid) && TextUtils.equals(tyUid, SDKWrapper.getInstance().getUid())) {
                PayEventData.PayReq payReq = new PayEventData.PayReq();
                payReq.prodId = prodId;
                payReq.prodName = prodName;
                payReq.pay = pay;
                payReq.productType = type;
                payReq.appInfo = appInfo;
                payReq.gameId = gameId == -1 ? "" : String.valueOf(gameId);
                payReq.prodCount = prodCount;
                EventBus.publish("PAY_BEGIN", payReq);
            } else {
                pay.callback(SDKCallBack.Pay.PAY_CODE_NEED_LOGIN, "{\"result\":{\"code\": 1,"
                        + "\"info\":\"tyUid dose not match! need relogin!\"}}");
            }
        } else {
            SDKToast.Toast("网络异常");
            pay.callback(SDKCallBack.Pay.PAY_CODE_TIMEOUT, "{\"result\":{\"code\":-2,\"info\":\"网络异常\"}}");
        }
    }


    /**
     * Reuses LoginEventData.Login only as a carrier for the extension string and its callback.
     */
    public void thirdExtend(String ext, SDKCallBack.Extend callback) {
        SDKLog.i("third extend : " + ext);
        LoginEventData.Login data = new LoginEventData.Login();
        data.thirdExtendInfo = ext;
        data.extend = callback;
        EventBus.publish("THIRD_EXTEND_INTERFACE", data);
    }

    /**
     * A non-empty exit SDK recorded in SDKWrapper takes precedence. The sdkName argument is used
     * only when that value is null or "".
     */
    public void exit(String sdkName, SDKCallBack.Exit exitcallBack) {
        SDKLog.w("exit : " + sdkName);
        LoginEventData.Login exitData = new LoginEventData.Login();
        String exitSDK = SDKWrapper.getInstance().getExitSDK();
        if (exitSDK == null || "".equals(exitSDK)) {
            exitSDK = sdkName;
        }
        exitData.exit = exitcallBack;
        exitData.sdkName = exitSDK;
        EventBus.publish("THIRD_SDK_EXIT", exitData);
    }

    /**
     * Without an argument, the fallback for an empty recorded exit SDK is the "alritra_third_exit"
     * string data.
     */
    public void exit(SDKCallBack.Exit exitcallBack) {
        SDKLog.w("AlriTra exit without name");
        LoginEventData.Login exitData = new LoginEventData.Login();
        exitData.exit = exitcallBack;
        String exitSDK = SDKWrapper.getInstance().getExitSDK();
        if (exitSDK == null || "".equals(exitSDK)) {
            exitSDK = SDKWrapper.getInstance().getStringData("alritra_third_exit");
        }
        exitData.sdkName = exitSDK;
        EventBus.publish("THIRD_SDK_EXIT", exitData);
    }

    public void finalExit(String interrupt) {
        SDKLog.i("finalExit");
        LoginEventData.Login exitData = new LoginEventData.Login();
        // Publishes an empty Login payload. Subscribers to THIRD_SDK_EXIT_FINALLY get no fields
        // from this call.
        EventBus.publish("THIRD_SDK_EXIT_FINALLY", exitData);
    }

    public void showFloatWin() {
        // Both float-window events carry a null payload.
        EventBus.publish("VIEW_FLOAT_WIN_SHOW", null);
    }

    public void hideFloatWin() {
        EventBus.publish("VIEW_FLOAT_WIN_HIDE", null);
    }

    /**
     * Order: the APPLICATION_CREATE event, then the crash handler, then DataManager, then
     * ThirdSDKManager, each given the same Application.
     */
    public void onApplicationCreate(final Application application) {
        SDKLog.i("onApplicationCreate");
        EventBus.publish("APPLICATION_CREATE", application);

        CrashHandler.get().init();

        DataManager.getInstance().init(application);

        ThirdSDKManager.getIns().init(application);
        SDKLog.i("onApplicationCreate success");

    }

    public boolean onPluginCreate(Application app) {
        SDKLog.i("onPluginCreate");
        // Returns ThirdSDKManager's result unchanged.
        return ThirdSDKManager.getIns().onPluginCreate(app);
    }

    public void onAttachBaseContext(Context base, Application app) {
        SDKLog.i("onAttachBaseContext");
        ThirdSDKManager.getIns().onAttachBaseContext(base, app);
    }

    public void onConfigurationChanged(Configuration configuration) {
        SDKLog.i("onConfigurationChanged");
        ThirdSDKManager.getIns().onConfigurationChanged(configuration);
    }

    /**
     * Returns true only when a running process has this process's pid and a name equal to the
     * package name. That holds only in the app's main process. Any other process gets false.
     */
    private boolean shouldInit(Application application) {
        ActivityManager am = ((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = application.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public void onActivityCreate(Activity activity) {
        SDKLog.i("onActivityCreate");
        // ExitGame=true in the launching intent turns creation into shutdown. The registered
        // UserAction listener, if any, receives USER_ACTION_CODE_EXIT. Then the activity finishes
        // and the process kills itself.
        boolean isExitGame = activity.getIntent().getBooleanExtra("ExitGame", false);
        if (isExitGame) {
            SDKLog.i("exitGame", "handle GameActivity with ExitGame");
            if (SDKCallBacks.getIns().getUserAction() != null) {
                SDKCallBacks.getIns().getUserAction().callback(SDKCallBack.UserAction.USER_ACTION_CODE_EXIT);
            }
            activity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            // The normal path publishes ACTIVITY_CREATE, then sets up the emulator check, the
            // current activity, ThirdSDKWrapper and SMSSender.
            EventBus.publish("ACTIVITY_CREATE", activity);

            AntiEmulatorUtil.getInstance().init(activity);
            SDKWrapper.getInstance().setCurAct(activity);
            ThirdSDKWrapper.get().init();
            SMSSender.getIns().init(activity);
            SDKLog.i("onActivityCreate success");
        }
    }

    public void onLauncherActivityCreate(Activity activity) {
        // Logs through android.util.Log with its own tag instead of SDKLog.
        Log.w("xoxo", "onLauncherActivityCreate");
        EventBus.publish("LAUNCHER_ACTIVITY_CREATE", activity);
    }

    /**
     * Does nothing when SDKWrapper holds no top activity name. Otherwise it starts that class
     * within this package, with the saved extras, from SDKWrapper's current activity.
     */
    private void recoverState(Activity activity) {
        if (!TextUtils.isEmpty(SDKWrapper.getInstance().getTopAct())) {
            Intent intentTop = new Intent();
            intentTop.setComponent(new ComponentName(activity.getPackageName(), SDKWrapper.getInstance().getTopAct()));
            intentTop.putExtras(SDKWrapper.getInstance().getTopData());
            SDKWrapper.getInstance().getAct().startActivity(intentTop);
        }
    }

    public void onBackPressed(Activity activity) {
        SDKLog.i("onBackPressed");
        EventBus.publish("ACTIVITY_BACK_PRESSED", activity);
    }

    /**
     * Publishes ACTIVITY_DESTROY before releasing DataManager, LocalDataManager, SMSSender and
     * ThirdSDKManager.
     */
    public void onActivityDestroy(Activity activity) {
        SDKLog.i("onActivityDestroy");
        EventBus.publish("ACTIVITY_DESTROY", activity);
        DataManager.getInstance().release();
        LocalDataManager.getIns().release();
        SMSSender.getIns().destroy(activity);
        ThirdSDKManager.getIns().onDestory();
    }

    public void onActivityStop(Activity activity) {
        SDKLog.i("onActivityStop");
        EventBus.publish("ACTIVITY_STOP", activity);
    }

    public void onActivityPause(Activity activity) {
        SDKLog.i("onActivityPause");
        EventBus.publish("ACTIVITY_PAUSE", activity);
    }

    public void onActivityRestart(Activity activity) {
        SDKLog.i("onActivityRestart");
        EventBus.publish("ACTIVITY_RESTART", activity);
        // recoverState runs right after the event, before the intent extras are checked.
        recoverState(activity);

        Intent intent = activity.getIntent();
        Bundle b = intent.getExtras();

        if (b != null) {
            // A push message is rebuilt only when both "alert" and "payload" extras exist. "state"
            // defaults to 3 when absent, and the message is persisted through TyNotifyReceiver.
            if (b.containsKey("alert") && b.containsKey("payload")) {
                PushMessage msg = new PushMessage();
                msg.alert = b.getString("alert");
                msg.typushid = b.getString("typushid");
                msg.payload = b.getString("payload");

                int state = b.getInt("state", 3);
                msg.state = state;
                TyNotifyReceiver.persistPushMsg(activity, msg);
            }
        }

    }

    public void onActivityStart(Activity activity) {
        SDKLog.i("onActivityStart");
        EventBus.publish("ACTIVITY_START", activity);
    }

    public void onNewIntent(Intent intent) {
        SDKLog.i("onNewIntent");
        EventBus.publish("ACTIVITY_NEW_INTENT", intent);
    }

    public void onLauncherNewIntent(Intent intent) {
        SDKLog.i("onLauncherNewIntent");
        EventBus.publish("LAUNCHER_ACTIVITY_NEW_INTENT", intent);
    }

    public void onLauncherResume(Activity activity) {
        SDKLog.i("onLauncherResume");
        EventBus.publish("LAUNCHER_RESUME", activity);
    }

    public void onActivityResume(Activity activity) {
        SDKLog.i("onActivityResume");
        EventBus.publish("ACTIVITY_RESUME", activity);
        // PayManager.onResume runs after ACTIVITY_RESUME has been published.
        PayManager.getIns().onResume(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKLog.i("onActivityResult");
        // Bundles the three result values into one payload for ACTIVITY_RESULT.
        GameEventData.ActivityResult activityResultData = new GameEventData.ActivityResult(requestCode, resultCode, data);
        EventBus.publish("ACTIVITY_RESULT", activityResultData);
    }

    public void getV6VerfyCode(String mobile, String ptype, SDKCallBack.Base1 callBack) {
        LoginManager.getInstance().getV6VerfyCode(mobile, ptype, callBack);
    }

    public void exchangeMobile(String mobile, String vc, String passWD, String ptype, String vs, SDKCallBack.Base1 callBack) {
        LoginManager.getInstance().exchangeMobile(mobile, vc, passWD, ptype, vs, callBack);
    }

    public void getSnsInfo(String sdkName, final SDKCallBack<SnsInfo> cb) {
        SDKLog.i("login begin");

        // The GetSnsInfoImp hook is installed on SDKSnsLogin before thirdLogin is called with
        // false. If the launch fails, cb receives code 1 (CODE_FAILED) with an empty SnsInfo.
        GetSnsInfoImp addr = new GetSnsInfoImp(sdkName, cb);
        SDKSnsLogin.getIns().setSnsCallbackHook(addr);
        boolean isSucc = LoginManager.getInstance().thirdLogin(SDKWrapper.getInstance().getContext(), sdkName, false);
        if (!isSucc) {
            cb.call(1, new SnsInfo(), "拉起三方授权失败，登录方式不合法");
        }
        SDKLog.i("login end");
    }

    public void loginBySnsInfo(SnsInfo info, SDKCallBack.Login cb) {
        // cb is both added to SDKCallBacks and passed directly to LoginManager.
        SDKCallBacks.getIns().addLoginListener(cb);
        LoginManager.getInstance().loginBySnsInfo(info, cb);
    }

    public void checkSnsInfo(SnsInfo info, final SDKCallBack.Base1 cb) {
        LoginManager.getInstance().checkSnsInfo(info, cb);
    }

    public void bindBySnsId(SnsInfo info, String uid, SDKCallBack.Base1 l) {
        LoginManager.getInstance().bindBySnsId(info, uid, l);
    }

    public void checkDevice(final SDKCallBack.Base1 cb) {
        LoginManager.getInstance().checkDevice(cb);
    }

    public void loginByToken(String token, SDKCallBack.Login cb) {
        // Unlike the other login entry points, cb goes only to LoginManager and is not added to
        // SDKCallBacks.
        LoginManager.getInstance().loginByToken(token, cb);
    }
}
