/*
 * Runs the SDK's login flow from start to finish. It fetches a login configuration from the server
 * and builds one from local string data if that fails. It then picks a forced SDK, an automatic
 * token login from records stored on the device, or a third-party SDK login sent out as an event.
 * Each outcome goes to the game's login listener through loginSuccess or loginFailed. Two pieces
 * of state are shared: the last chosen login type, kept in SharedPreferences under "login_type",
 * and the most recent server login result, held in the loginResult field. init must run before
 * login, because configLoginWay uses the network centre that init sets.
 */
package com.alritra.gamesdk.login;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.activity.ActivityStack;
import com.alritra.gamesdk.android.SDKSnsLogin;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.data.ApiHelper;
import com.alritra.gamesdk.dialog.DialogFactory;
import com.alritra.gamesdk.dialog.SDKDialog;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.log.LogManager;
import com.alritra.gamesdk.log.network.LogEvents;
import com.alritra.gamesdk.login.activity.AlriTraBindMobAct;
import com.alritra.gamesdk.login.activity.AlriTraLoginAct;
import com.alritra.gamesdk.login.activity.AlriTraLogoutAct;
import com.alritra.gamesdk.login.activity.AlriTraPreLoginAct;
import com.alritra.gamesdk.login.activity.AlriTraPwdLoginAct;
import com.alritra.gamesdk.login.activity.AlriTraResetPwdAct;
import com.alritra.gamesdk.login.activity.AlriTraSwitchAccount;
import com.alritra.gamesdk.login.model.LocalLoginData;
import com.alritra.gamesdk.login.model.LoginConfigResult;
import com.alritra.gamesdk.login.model.LoginResult;
import com.alritra.gamesdk.login.model.SMSConfigResult;
import com.alritra.gamesdk.login.model.SnsInfo;
import com.alritra.gamesdk.login.model.TokenResult;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.login.model.data.LoginConfig;
import com.alritra.gamesdk.login.model.data.SMSConfigInfo;
import com.alritra.gamesdk.login.model.data.ServerUserInfo;
import com.alritra.gamesdk.login.network.LoginNetMsgCenter;
import com.alritra.gamesdk.login.network.QuerySMSSend;
import com.alritra.gamesdk.login.v3.LoginManagerV3;
import com.alritra.gamesdk.util.CMacAddr2;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.SMSSender;
import com.alritra.gamesdk.util.AlriTraUtil;
import com.alritra.gamesdk.util.Util;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One shared instance coordinates every login path. Most network calls are RxJava observables
 * whose subscribers send their outcome to loginSuccess, loginFailed or a caller-supplied callback.
 */
public class LoginManager {
    private static final String LOGIN_TYPE_SPLIT = "_";
    /**
     * Created on the first getInstance call and then reused, so loginResult is shared by every
     * caller.
     */
    private static LoginManager loginManager = null;
    /**
     * Assigned only in init; configLoginWay dereferences it, so calling login before init fails
     * when the configuration request is built.
     */
    private LoginNetMsgCenter netMsgCenter = null;
    /**
     * Last parsed server login result. The parseLoginResult methods and parseLoginResultForV3
     * replace it on success and on failure, and logout clears it. logout and switchAlritra treat a
     * non-null result with loginInfo as a signed-in user.
     */
    private LoginResult loginResult = null;

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public static LoginManager getInstance() {
        if (loginManager == null)
            loginManager = new LoginManager();

        return loginManager;
    }

    /**
     * Sets up local account storage first, then the network centre, which configLoginWay and the
     * token, guest and SMS requests depend on.
     */
    public void init() {
        LocalDataManager.getIns().init();
        netMsgCenter = LoginNetMsgCenter.getInstance();
        netMsgCenter.init();
    }

    public void login(Context context) {
        login(context, false);
    }

    /**
     * singleEnable is copied into the chosen configuration's single flag on every path. The result
     * is stored in SDKWrapper before configLogin runs, so later calls such as switchAccount can
     * read it.
     */
    public void login(final Context context, final boolean singleEnable) {
        configLoginWay(context)
                .map(new Func1<LoginConfigResult, LoginConfig>() {
                    @Override
                    public LoginConfig call(LoginConfigResult result) {
                        // A non-zero server code becomes null, so onNext below falls back to the
                        // local configuration instead of failing.
                        if (result != null && result.getCode() == 0) {
                            return result.loginConfig;
                        } else {
                            return null;
                        }
                    }
                })
                .subscribe(new Subscriber<LoginConfig>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        SDKLog.e(t.toString(), t);
                        // The local configuration is stored even when the request fails. If
                        // handledNetworkError returns true, login stops with the network error
                        // code; otherwise it goes ahead with the local configuration.
                        LoginConfig loginConfig = getLocalConfig();
                        loginConfig.single = singleEnable;
                        SDKWrapper.getInstance().setLoginConfig(loginConfig);
                        if (SDKWrapper.getInstance().handledNetworkError(t)) {
                            loginFailed(LoginCode.LOGIN_CODE_NETERROR);
                        } else
                            configLogin(context, loginConfig);

                    }

                    @Override
                    public void onNext(LoginConfig loginConfig) {
                        // Reached when the server answered with a non-zero code or mapped to no
                        // configuration.
                        if (loginConfig == null) {
                            loginConfig = getLocalConfig();
                        }
                        loginConfig.single = singleEnable;
                        SDKWrapper.getInstance().setLoginConfig(loginConfig);
                        configLogin(context, loginConfig);
                    }
                });

    }

    /**
     * 配置登录相关逻辑
     * 1、若有强制登录，则使用该方式登录
     * 2、若上次有登录信息
     * 2.1、且为途游登录方式，则尝试自动登录
     * 2.2、其他登录方式，尝试三方登录方式调起三方sdk登录
     * 3、其他情况，登录失败
     */
    private void configLogin(Context context, LoginConfig loginConfig) {
        // Registers each SDK name with its display label in ThirdSDKManager before any login
        // starts. This applies both to server-provided configurations and to local ones built by
        // getLocalConfig.
        if (loginConfig.sdks != null && loginConfig.sdks.size() > 0) {
            int size = loginConfig.sdks.size();
            for (int i = 0; i < size; ++i) {
                LoginConfig.SdkInfo sdkInfo = loginConfig.sdks.get(i);
                ThirdSDKManager.getIns().putLoginLabel(sdkInfo.name, sdkInfo.label);
            }
        }
        // A forced SDK always wins over the saved history and is saved again as the last login
        // type through thirdLogin.
        if (!TextUtils.isEmpty(loginConfig.forceLogin)) {
            thirdLogin(context, loginConfig.forceLogin);
        } else {
            // This is null when no type was ever saved. Whether such a value passes is decided
            // only by ThirdSDKManager.validateLoginType.
            String lastType = getLastLoginType();
            if (ThirdSDKManager.getIns().validateLoginType(lastType)) {
                // The five built-in ty types are matched case-insensitively and resume through the
                // locally stored account records. Any other valid type is started again as a
                // third-party SDK login, which also saves it and logs a login-begin event.
                if (lastType.equalsIgnoreCase("tyAccount") || lastType.equalsIgnoreCase("tyGuest")
                        || lastType.equalsIgnoreCase("tyOneKey") || lastType.equalsIgnoreCase("tyId")
                        || lastType.equalsIgnoreCase("tyOld")) {
                    tyAutoLogin();
                } else {
                    thirdLogin(context, lastType);
                }
            } else {
                loginFailed("本地记录中上次使用的登录方式（" + lastType + "）无效");
            }
        }
    }

    /**
     * Builds a configuration purely from the SDKWrapper string data, with no network access. It is
     * used by login whenever the server configuration is unusable.
     */
    public LoginConfig getLocalConfig() {
        LoginConfig loginConfig = new LoginConfig();
        String sdkNameStr = SDKWrapper.getInstance().getStringData("alritra_login_sdk");
        String hideLocalAccountStr = SDKWrapper.getInstance().getStringData("hideLocalAccount");
        String forceLoginSDKStr = SDKWrapper.getInstance().getForceLoginSDKName();
        String tipsStr = SDKWrapper.getInstance().getStringData("alritra_login_tips");
        String accountStr = SDKWrapper.getInstance().getStringData("alritra_passwd_login");
        String lotteriesStr = SDKWrapper.getInstance().getStringData("alritra_login_lotteries");
        // Only the exact strings "true" and "false" set the account flag. Any other value,
        // including null, gives false for CP builds and true otherwise.
        if (accountStr != null && accountStr.equals("true")) {
            loginConfig.account = true;
        } else if (accountStr != null && accountStr.equals("false")) {
            loginConfig.account = false;
        } else {
            if (SDKWrapper.getInstance().isForCP()) {
                loginConfig.account = false;
            } else {
                loginConfig.account = true;
            }
        }

        // An empty or missing value means lotteries are on. Otherwise Boolean.parseBoolean
        // applies, so only a case-insensitive "true" keeps them on.
        if (TextUtils.isEmpty(lotteriesStr)) {
            loginConfig.lotteries = true;
        } else {
            loginConfig.lotteries = Boolean.parseBoolean(lotteriesStr);
        }
        // Only the exact string "true" hides the local account list.
        if (hideLocalAccountStr.equals("true")) {
            loginConfig.local = false;
        } else {
            loginConfig.local = true;
        }
        if (!TextUtils.isEmpty(forceLoginSDKStr)) {
            loginConfig.forceLogin = forceLoginSDKStr;
        }
        if (!TextUtils.isEmpty(tipsStr)) {
            loginConfig.tips = tipsStr;
        }
        // The comma-separated SDK list becomes SdkInfo entries. For example, "abc_2,xyz" gives the
        // names "abc" and "xyz", because everything after the first underscore is dropped.
        if (!TextUtils.isEmpty(sdkNameStr)) {
            String[] sdks = sdkNameStr.split(",");
            loginConfig.sdks = new ArrayList<>();
            for (String sdk : sdks) {
                LoginConfig.SdkInfo sdkInfo = new LoginConfig.SdkInfo();
                if (sdk.contains(LOGIN_TYPE_SPLIT)) {
                    sdkInfo.name = sdk.split(LOGIN_TYPE_SPLIT)[0];
                } else {
                    sdkInfo.name = sdk;
                }
                sdkInfo.label = ThirdSDKManager.getIns().getSDKLabel(sdkInfo.name);
                // Any listed SDK without a registered label stops the whole build with a
                // NullPointerException, so no partial list is returned.
                if (TextUtils.isEmpty(sdkInfo.label)) {
                    throw new NullPointerException("sdk:" + sdkInfo.name + ".label == null");
                }
                // Locally built entries are never marked forced; forcing comes only from
                // forceLogin.
                sdkInfo.force = false;
                loginConfig.sdks.add(sdkInfo);
            }
        }
        return loginConfig;
    }

    /**
     * Returns a cold observable, so nothing is sent until the caller subscribes. The server
     * response is turned into a LoginConfigResult on the same chain.
     */
    public Observable<LoginConfigResult> configLoginWay(Context context) {
        // Sends every SDK bundled in this package, joined by commas. For example, [a, b] becomes
        // "a,b", and a null or empty list sends an empty string.
        StringBuilder nameBuilder = new StringBuilder("");
        List<String> names = ThirdSDKManager.getIns().getSdkNames();
        if (names != null && names.size() > 0) {
            for (String name : names) {
                nameBuilder.append(name).append(",");
            }
            // Removes the trailing comma left by the loop; this runs only when at least one name
            // was appended.
            nameBuilder.deleteCharAt(nameBuilder.lastIndexOf(","));
        }
        return netMsgCenter.configLoginWay(context, nameBuilder.toString())
                .map(new Func1<JSONObject, LoginConfigResult>() {
                    @Override
                    public LoginConfigResult call(JSONObject json) {
                        return new LoginConfigResult().parse(json);
                    }
                });
    }

    /**
     * Reads the stored account rows from Realm on an IO thread and handles them on the main
     * thread. With rows present it continues through alritraLogin. With none, CP builds fail,
     * while other builds open the version-3 account login, as they also do when the read throws.
     */
    private void tyAutoLogin() {
        Observable.create(new Observable.OnSubscribe<ArrayList<LocalLoginData>>() {
            @Override
            public void call(Subscriber<? super ArrayList<LocalLoginData>> subscriber) {
                // The Realm instance is opened and closed inside this same call, so it stays on
                // the IO thread that runs the query.
                Realm realm = Realm.getDefaultInstance();
                RealmResults<LocalLoginData> results = realm.allObjects(LocalLoginData.class);
                results.load();
                if (results.size() > 0) {
                    // Only the row count is checked downstream; null and an empty list are treated
                    // the same.
                    subscriber.onNext(new ArrayList<LocalLoginData>(results));
                } else {
                    subscriber.onNext(null);
                }
                // Closed after onNext has been emitted; delivery to the main thread goes through
                // observeOn.
                realm.close();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<LocalLoginData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        SDKLog.e(e.getLocalizedMessage(), e);
                        LoginManagerV3.getInstance().tyAccount();
                    }

                    @Override
                    public void onNext(ArrayList<LocalLoginData> localInfos) {
                        if (localInfos != null && localInfos.size() > 0) {
                            alritraLogin(SDKWrapper.getInstance().getContext());
                        } else {
                            if (SDKWrapper.getInstance().isForCP()) {
                                loginFailed("无本地数据，自动登录失败");
                            } else {
                                LoginManagerV3.getInstance().tyAccount();
                            }
                        }
                    }
                });
    }

    /**
     * Saves the type by default, which also reports a login-begin log entry.
     */
    public boolean thirdLogin(Context context, String sdkType) {
        return thirdLogin(context, sdkType, true);
    }

    /**
     * 用于第三方sdk登录
     *
     * @param context     context
     * @param sdkType     第三方sdk类型
     * @param saveLoginWay 是否保存登录方式
     * @return true：sdk 合法
     */
    public boolean thirdLogin(Context context, String sdkType, boolean saveLoginWay) {
        // Nothing is saved or published for a type this package does not contain. The false return
        // lets callers notice that.
        boolean validate = ThirdSDKManager.getIns().validateLoginType(sdkType);
        if (validate) {
            if (saveLoginWay) {
                saveLoginType(sdkType);
            }
            LoginEventData.Login data = new LoginEventData.Login();
            data.login = SDKCallBacks.getIns().getLoginListener();
            data.sdkName = sdkType;
            data.context = context;
            // The login itself is started by whoever subscribes to THIRD_LOGIN. The event carries
            // the game's login listener, so the SDK reports straight to the game.
            EventBus.publish("THIRD_LOGIN", data);
            SDKLog.i("third SDK Login:[" + sdkType + "]");
        } else {
            SDKLog.e("本包不存在SDK:" + sdkType);
        }
        return validate;
    }

    /**
     * Opens the mobile binding page as closable, with no user id.
     */
    public void showBindActivity() {
        showBindActivity(true, null);
    }

    /**
     * canFinish and userId are passed unchanged to the binding activity. Failed one-key binds for
     * version 3 pass false here.
     */
    public void showBindActivity(boolean canFinish, String userId) {
        AlriTraBindMobAct.start(SDKWrapper.getInstance().getContext(), canFinish, userId);
    }

    /**
     * 注销
     *
     * @param cleanLastLoginWay：true 清除本次登录方式；false：不清除
     */
    public void logout(final boolean cleanLastLoginWay) {
        // Counts as not logged in when there is no result, no login info or a non-zero code; that
        // case reports LOGIN_CODE_LOGOUT_FAILED instead of logging out.
        if (loginResult == null || loginResult.loginInfo == null || loginResult.getCode() != 0) {
            SDKToast.Toast("账号未登录!");
            loginFailed(LoginCode.LOGIN_CODE_LOGOUT_FAILED, "账号未登录!");
            return;
        }

        // Cleared before the asynchronous local logout, so any login check made while it is
        // running already sees the user as signed out.
        loginResult = null;
        LocalDataManager.getIns().logout(new SDKCallBack.Base() {
            @Override
            public void callback(int code) {
                // The code handed to this callback is ignored; the steps below run whatever the
                // local logout reports.
                SDKWrapper.getInstance().clearLoginInfo();
                if (cleanLastLoginWay) {
                    // Saving an empty string also skips the login-begin log entry, because
                    // saveLoginType logs only non-empty types.
                    saveLoginType("");
                }
                SDKSnsLogin.getIns().setSnsCallbackHook(null);
                // The game is told about the logout directly, not through loginFailed.
                SDKCallBacks.getIns().getLoginListener().callback(LoginCode.LOGIN_CODE_LOGOUT, null);
                // Light mode leaves the next step to the game; other modes reopen the pre-login
                // page.
                if (!SDKWrapper.getInstance().isLightMode()) {
                    LoginManager.getInstance().showLoginWays();
                }
            }
        });
    }

    /**
     * 切换账号
     * 1、若有强制登录，则就用该方式切换
     * 2、否则若上次登录方式有效，则用上次登录方式切换
     * 3、否则弹切换途游账号窗口
     * 4、无登录配置时，轻量级版本用上次登录方式切换
     */
    public void switchAccount() {
        // With a configuration, a valid forced SDK comes first, then a valid last type, and
        // otherwise the SDK's own switch dialog. For example, an empty forceLogin and a valid last
        // type "tyId" publish a switch event for "tyId".
        SDKLog.i("switchAccount()");
        LoginConfig loginConfig = SDKWrapper.getInstance().getLoginConfig();
        if (loginConfig != null) {
            String sdkType = loginConfig.forceLogin;
            if (!ThirdSDKManager.getIns().validateLoginType(sdkType)) {
                sdkType = getLastLoginType();
            }
            if (!ThirdSDKManager.getIns().validateLoginType(sdkType)) {
                switchAlritra();
            } else {
                switchAccount(sdkType);
            }
        } else {
            // Without a stored configuration only light mode can still switch, and only through
            // the saved last type.
            if (SDKWrapper.getInstance().isLightMode()) {
                String lastLoginType = getLastLoginType();
                if (ThirdSDKManager.getIns().validateLoginType(lastLoginType)) {
                    switchAccount(lastLoginType);
                } else {
                    loginFailed("登录方式错误:[" + lastLoginType + "]");
                }
            } else {
                loginFailed("登录配置异常");
            }
        }
    }

    /**
     * Unlike thirdLogin, this neither saves the login type nor passes a context. Subscribers to
     * THIRD_SWITCH_ACCOUNT get only the listener and the SDK name.
     */
    private void switchAccount(String loginType) {
        SDKLog.i("switchAccount(" + loginType + ")");
        LoginEventData.Login loginEvent = new LoginEventData.Login();
        loginEvent.login = SDKCallBacks.getIns().getLoginListener();
        loginEvent.sdkName = loginType;
        EventBus.publish("THIRD_SWITCH_ACCOUNT", loginEvent);
        SDKLog.i("switchAccount end:[" + loginType + "]");
    }

    /**
     * 弹切换途游帐号dialog窗口
     * 1、若未登录，弹切换途游帐号dialog窗口
     * 2、若无本地记录，登录失败
     * 3、若本地记录只有一条数据，未绑定手机则弹绑定页，否则弹注销确认框
     * 4、若本地记录超过一条，弹切换途游帐号dialog窗口
     */
    public void switchAlritra() {
        // The local list is re-read on each check, not cached. With exactly one stored account,
        // the current user's mobile decides between binding and the logout confirmation.
        SDKLog.i("switchAlritra");
        if (loginResult == null || loginResult.loginInfo == null) {
            //未登录，login for more
            AlriTraSwitchAccount.start(SDKWrapper.getInstance().getContext());
        } else if (LocalDataManager.getIns().getLocalList() != null
                && LocalDataManager.getIns().getLocalList().size() > 0) {
            if (LocalDataManager.getIns().getLocalList().size() == 1) {
                LocalLoginDataWrapper wrapper = LocalDataManager.getIns().getLocalList().get(0);
                // Binding is offered for the signed-in user's id, not for the stored record's id.
                if (TextUtils.isEmpty(loginResult.loginInfo.mobile)) {
                    showBindActivity(true, loginResult.loginInfo.userId);
                } else {
                    AlriTraLogoutAct.start(SDKWrapper.getInstance().getContext(), wrapper);
                }
            } else {
                AlriTraSwitchAccount.start(SDKWrapper.getInstance().getContext());
            }
        } else {
            loginFailed("无本地数据，切换途游账号失败");
        }
    }

    /**
     * Version 3 reopens the binding page without a close option. The older flow only publishes the
     * failure with the user id and leaves the reaction to subscribers.
     */
    public void onekeyBindFailed(String userId, boolean forV3) {
        SDKToast.Toast("一键绑定失败!");
        if (forV3) {
            showBindActivity(false, userId);
        } else {
            EventBus.publish("NET_ONEKEY_BIND_FAILED", userId);
        }
    }

    /**
     * 轻量级版本先尝试用本地最后登录数据的Token登录，失败则弹手机登录页
     */
    public void showMobileLogin(final LocalLoginDataWrapper dataWrapper) {
        // The token tried here always comes from the last stored login, not from dataWrapper.
        // dataWrapper only prefills the mobile login page that opens when the token is missing or
        // rejected.
        if (SDKWrapper.getInstance().isLightMode()) {
            final LocalLoginDataWrapper data = LocalDataManager.getIns().getLastLoginInfo();
            if (data == null || TextUtils.isEmpty(data.getToken())) {
                AlriTraLoginAct.start(SDKWrapper.getInstance().getContext(), dataWrapper);
            } else {
                Observable<JSONObject> observable = getTokenLoginObservable(
                        SDKWrapper.getInstance().getContext(), data.getToken());
                observable.subscribe(new Subscriber<JSONObject>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors the wrapper reports as network errors end the login. Any other
                        // error falls back to the mobile login page.
                        if (SDKWrapper.getInstance().handledNetworkError(e)) {
                            loginFailed(LoginCode.LOGIN_CODE_NETERROR);
                        } else {
                            AlriTraLoginAct.start(SDKWrapper.getInstance().getContext(), dataWrapper);
                        }
                    }

                    @Override
                    public void onNext(JSONObject json) {
                        SDKLog.i("JSON", json.toString());
                        LoginResult loginResult = new LoginResult().parse(json);
                        // The response is parsed once here just to test the code. parseLoginResult
                        // parses it again and keeps the token so that a code 17 can be matched
                        // against local records.
                        if (loginResult.getCode() == 0) {
                            LoginManager.this.parseLoginResult(
                                    SDKWrapper.getInstance().getContext(), json.toString(), data.getToken());
                        } else {
                            SDKToast.Toast(loginResult.getInfo());
                            AlriTraLoginAct.start(SDKWrapper.getInstance().getContext(), dataWrapper);
                        }
                    }
                });
            }
        } else {
            AlriTraLoginAct.start(SDKWrapper.getInstance().getContext(), dataWrapper);
        }
    }

    /**
     * Opens the mobile login page in its password-less variant; the one-key SMS flow falls back to
     * it.
     */
    public void showMobileLoginWithOutPwd(Context context) {
        AlriTraLoginAct.start(context, true);
    }

    public void showPwdLogin(Context context, LocalLoginDataWrapper wrapper) {
        AlriTraPwdLoginAct.start(context, wrapper);
    }

    /**
     * Every non-empty type saved here also reports SDK_LOGIN_BEGIN, so selecting a login method is
     * logged even before it succeeds.
     */
    public void saveLoginType(String loginType) {
        updateLoginType(loginType);
        if (!TextUtils.isEmpty(loginType)) {
            LogManager.getInstance().reportLog(LogEvents.SDK_LOGIN_BEGIN, loginType);
        }
    }

    /**
     * 本地记录当前点击的登录项，用于自动登录
     *
     * @param loginType
     */
    public void updateLoginType(String loginType) {
        // Uses a private preferences file named after the package. apply writes to disk in the
        // background, but later reads in this process already see the new value.
        Context context = SDKWrapper.getInstance().getContext();
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("login_type", loginType);
        ed.apply();
    }

    public String getLastLoginType() {
        Context context = SDKWrapper.getInstance().getContext();
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        // Returns null until a type has been saved; logout can leave an empty string instead.
        return prefs.getString("login_type", null);
    }

    /**
     * Finishes the single-player choice without a server call. It saves "tySingle", tells the game
     * with an empty payload and closes all SDK activities.
     */
    public void singleLogin() {
        saveLoginType("tySingle");
        SDKCallBacks.getIns().getLoginListener().callback(LoginCode.LOGIN_CODE_SINGLE_OK, "");
        ActivityStack.getInstance().finishAll();
    }

    /**
     * 途游账号登录流程
     * <p>
     * 1、若包含tyGuestPro，上次登录方式为其它可用方式则走该三方登录，否则记为tyGuestPro并用本地数据登录
     * 2、若不包含tyGuestPro，记录登录方式后用本地数据登录
     *
     * @param context
     */
    public void alritraLogin(Context context) {
        // A null SDK list ends the flow as a configuration error before any type is saved.
        List<String> sdkNames = ThirdSDKManager.getIns().getSdkNames();
        if (sdkNames != null) {
            if (sdkNames.contains("tyGuestPro")) {
                String lastLoginType = getLastLoginType();
                // tyGuestPro is used when there is no saved type, when the saved type is
                // tyGuestPro, or when the saved type is not bundled. Only a different bundled type
                // is started instead as a third-party login through SDKAPI.
                if (TextUtils.isEmpty(lastLoginType)
                        || lastLoginType.equals("tyGuestPro")
                        || !sdkNames.contains(lastLoginType)) {
                    saveLoginType("tyGuestPro");
                    loginByLocalData(context);
                } else {
                    SDKAPI.getIns().thirdLogin(context, lastLoginType);
                }
            } else {
                String lastLoginType = getLastLoginType();
                boolean isOldAccountOrNot = false;
                // Only a saved type equal to "tyOneKey", ignoring case, is kept. Any other value,
                // including null, is saved as "tyId"; for example, a saved "tyGuest" becomes
                // "tyId" before the token login.
                if (!TextUtils.isEmpty(lastLoginType) && ("tyOneKey".equalsIgnoreCase(lastLoginType)
                        || "tyOneKey".equalsIgnoreCase(lastLoginType)
                        || "tyOneKey".equalsIgnoreCase(lastLoginType))) {
                    isOldAccountOrNot = true;
                }
                if (!isOldAccountOrNot) {
                    lastLoginType = "tyId";
                }
                saveLoginType(lastLoginType);
                loginByLocalData(context);
            }
        } else {
            loginFailed("三方SDK配置错误");
        }
    }

    public void loginByLocalData(Context context) {
        // Prefers the token of the most recent stored account. With no stored account at all, the
        // tyGuest SDK login starts instead. A stored account with an empty token fails without
        // that guest fallback.
        LocalLoginDataWrapper info = LocalDataManager.getIns().getLastLoginInfo();
        if (info != null) { //有本地用户数据，用Token登录
            if (!TextUtils.isEmpty(info.getToken())) {
                loginByToken(context, info.getToken());
            } else {
                loginFailed("本地用户数据的Token为空");
            }
        } else {
            SDKAPI.getIns().thirdLogin(context, "tyGuest");
        }
    }

    public void guestLogin(final Context context) {
        // A successful guest request only yields a token; the actual login then goes through
        // loginByToken.
        LoginNetMsgCenter.getInstance().loginGuest(context)
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        SDKLog.e(e.getLocalizedMessage(), e);
                        if (SDKWrapper.getInstance().handledNetworkError(e)) {
                            loginFailed(LoginCode.LOGIN_CODE_NETERROR);
                        } else {
                            loginFailed("游客登录失败");
                        }
                    }

                    @Override
                    public void onNext(JSONObject json) {
                        TokenResult tokenResult = new TokenResult().parse(json);
                        // A non-zero code only shows the server's info text; no failure path runs
                        // from here.
                        if (tokenResult.getCode() != 0) {
                            SDKToast.Toast(tokenResult.getInfo());
                        } else {
                            loginByToken(context, tokenResult.token);
                        }
                    }
                });
    }

    /**
     * Moves the request onto an IO thread and delivers results on the main thread, so subscribers
     * can touch UI directly.
     */
    public Observable<JSONObject> getTokenLoginObservable(Context context, String token) {
        LoginNetMsgCenter msgCenter = LoginNetMsgCenter.getInstance();
        return msgCenter.loginByToken(context, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Callback variant. Failures come back as code 1 with a fixed message chosen by
     * handledNetworkError. A server reply goes through parseLoginResultBySnsInfo, which notifies
     * the game listener on success and this callback otherwise.
     */
    public void loginByToken(String token, final SDKCallBack.Login callback) {
        Observable<JSONObject> observable = getTokenLoginObservable(
                SDKWrapper.getInstance().getContext(), token);
        observable.subscribe(new Subscriber<JSONObject>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (SDKWrapper.getInstance().handledNetworkError(e)) {
                    callback.callback(1, "网络异常，请稍后再试");
                } else {
                    callback.callback(1, "登录失败，请稍后再试");
                }
            }

            @Override
            public void onNext(JSONObject json) {
                SDKLog.i("loginByToken success：" + toString());
                // A null callback means the reply is dropped without parsing, so loginResult is
                // left unchanged.
                if (json != null && callback != null) {
                    parseLoginResultBySnsInfo(json.toString(), callback);
                }
            }
        });
    }

    public void loginByToken(final Context context, final String token) {
        // Failures end in loginFailed. Replies go to parseLoginResult together with the same
        // token, so a code 17 can look up the stored account owning that token.
        Observable<JSONObject> observable = getTokenLoginObservable(context, token);
        observable.subscribe(new Subscriber<JSONObject>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (SDKWrapper.getInstance().handledNetworkError(e)) {
                    loginFailed(LoginCode.LOGIN_CODE_NETERROR);
                } else {
                    loginFailed("用户Token鉴定失败");
                }
            }

            @Override
            public void onNext(JSONObject json) {
                SDKLog.i("JSON", json.toString());
                LoginManager.this.parseLoginResult(context, json.toString(), token);
            }
        });
    }

    /**
     * token 失效，尝试使用旧帐号登录
     */
    private void tokenInvalidate(Context context, String token) {
        // An empty token does nothing, with no failure callback. Each other miss along the way
        // fails with its own message.
        if (!TextUtils.isEmpty(token)) {
            LocalLoginDataWrapper info = LocalDataManager.getIns().getUserInfoWrapperByToken(token);
            if (info != null) {
                if (info.isOldData()) {
                    // Only old-format records holding both an id and a password are retried. Their
                    // phone, id and password are sent to get a new token.
                    if (!TextUtils.isEmpty(info.getId()) && !TextUtils.isEmpty(info.getPwd())) {
                        tryLoginAgainWithOldData(context, info);
                    } else {
                        loginFailed("没有能够尝试登录的老账号数据");
                    }
                } else {
                    loginFailed("不是老账号");
                }
            } else {
                loginFailed("本地数据没有找到与此token匹配的账号信息");
            }
        }
    }

    private void tryLoginAgainWithOldData(final Context context, final LocalLoginDataWrapper info) {
        // A successful reply goes to parseTokenResult. On code 0 that starts loginByToken again
        // with the new token.
        LoginNetMsgCenter.getInstance()
                .requestBindTyIDCode(context, info.getPhone(), info.getId(), info.getPwd())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        SDKLog.e(e.getLocalizedMessage(), e);
                        if (SDKWrapper.getInstance().handledNetworkError(e)) {
                            loginFailed(6);
                        } else {
                            loginFailed("使用老账号ID和密码登录失败");
                        }
                    }

                    @Override
                    public void onNext(JSONObject json) {
                        parseTokenResult(json, context);
                    }
                });
    }

    private void parseTokenResult(JSONObject json, Context context) {
        // Only code 0 continues, by logging in with the returned token. Every other code just
        // shows the server's info text.
        TokenResult tokenResult = new TokenResult().parse(json);
        int code = tokenResult.getCode();
        switch (code) {
            case 0:
                loginByToken(context, tokenResult.token);
                break;
            default:
                SDKToast.Toast(tokenResult.getInfo());
                break;

        }

    }

    public void parseLoginResultBySnsInfo(final String json, SDKCallBack.Login callBack) {
        // Replaces the shared result before checking it, so a failed reply also overwrites a
        // previous successful login.
        loginResult = new LoginResult().parse(json);
        switch (loginResult.getCode()) {
            // On success the game listener is notified through loginSuccess and this callback is
            // not called. On failure only the callback is used, always with code 1.
            case 0:
                SDKWrapper.getInstance().saveLoginInfo(loginResult);
                LocalDataManager.getIns().saveLoginInfo(loginResult);
                loginSuccess(loginResult);
                ActivityStack.getInstance().finishAll();
                break;
            default:
                SDKToast.Toast(loginResult.getInfo());
                switch (loginResult.getCode()) {
                    // 17 and 19 get fixed messages; every other code passes the server's info text
                    // through.
                    case 17:
                        callBack.callback(1, "token失效");
                        break;
                    case 19:
                        callBack.callback(1, "请修改密码后再登录");
                        break;
                    default:
                        callBack.callback(1, loginResult.getInfo());
                        break;
                }
                break;
        }
    }

    public void parseLoginResult(final Context context, final String json, final String token) {
        // The result is saved to SDKWrapper and the local store before loginSuccess notifies the
        // game, so code run by the listener finds the login already stored. All SDK activities
        // close afterwards.
        loginResult = new LoginResult().parse(json);
        switch (loginResult.getCode()) {
            case 0:
                SDKWrapper.getInstance().saveLoginInfo(loginResult);
                LocalDataManager.getIns().saveLoginInfo(loginResult);
                loginSuccess(loginResult);
                ActivityStack.getInstance().finishAll();
                break;
            default:
                SDKToast.Toast(loginResult.getInfo());
                switch (loginResult.getCode()) {
                    // 17 tries the old-account recovery for this token. 19 asks the user to reset
                    // the password. Any other code fails with error type 2 and the server text.
                    case 17:
                        tokenInvalidate(context, token);
                        break;
                    case 19:
                        recommendChangPassword(context, loginResult);
                        break;
                    default:
                        loginFailed(2, loginResult.getInfo());
                        break;
                }
                break;
        }
    }

    private void recommendChangPassword(final Context context, LoginResult loginResult) {
        // Index 0 opens the password reset page. Index 1 and closing the dialog both fail with
        // error type 2. The dialog is dismissed after either button.
        DialogFactory.createTwoButtonsDialog(context, "提示", loginResult.getInfo(), "确定", "取消",
                new SDKDialog.Two() {
                    @Override
                    public void onButtonClick(Dialog dialog, int index) {
                        switch (index) {
                            case 0:
                                AlriTraResetPwdAct.start(context);
                                break;
                            case 1:
                                loginFailed(2);
                                break;
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onClose() {
                        loginFailed(2);
                    }
                });
    }

    public LocalLoginDataWrapper parseLoginResultForV3(String json) {
        // Stores a successful result like the other parsers but does not notify the game. The
        // caller gets the stored account as a wrapper, or null on failure, and must call
        // loginSuccessV3 afterwards.
        loginResult = new LoginResult().parse(json);
        LocalLoginDataWrapper wrapper = null;
        if (loginResult != null && loginResult.getCode() == 0) {
            SDKWrapper.getInstance().saveLoginInfo(loginResult);
            LocalLoginData data = LocalDataManager.getIns().saveLoginInfo(loginResult);
            wrapper = new LocalLoginDataWrapper();
            wrapper.read(data);
        }
        return wrapper;
    }

    public void loginSuccessV3() {
        // Reports whatever loginResult holds at the time of the call, so it expects a successful
        // parseLoginResultForV3 just before it.
        loginSuccess(loginResult);
        ActivityStack.getInstance().finishAll();
    }

    public void loginFailed(int errorType) {
        // A null message means the text configured for this error type is used.
        loginFailed(errorType, null);
    }

    public void loginFailed(String msg) {
        // -1 marks a failure that carries only a message. Light mode reports it as
        // LOGIN_CODE_FAILED.
        loginFailed(-1, msg);
    }

    public void loginFailed(int errorType, String msg) {
        // All SDK activities close first on every failure, before the pre-login page may be opened
        // again.
        ActivityStack.getInstance().finishAll();
        if (!TextUtils.isEmpty(msg)) {
            SDKLog.e("login failed called: code=" + errorType + "\tmsg=" + msg);
        }
        // Either way msg ends up as JSON of the form {"error":{"code":..,"info":..}}. For example,
        // loginFailed("x") gives {"error":{"code":-1,"info":"x"}}, and in light mode the callback
        // code becomes LOGIN_CODE_FAILED while the JSON keeps -1.
        if (TextUtils.isEmpty(msg)) {
            msg = getLoginCallbackFailedMessage(errorType);
        } else {
            msg = getLoginCallbackFailedMessage(errorType, msg);
        }
        // Outside light mode only LOGIN_CODE_LOGOUT reaches the game's callback. Every other
        // failure just logs the pre-login view and shows the login choices again.
        if (!SDKWrapper.getInstance().isLightMode()) {
            if (errorType == LoginCode.LOGIN_CODE_LOGOUT) {
                SDKCallBacks.getIns().loginCallback(errorType, msg);
            } else {
                LogManager.getInstance().reportLog(LogEvents.SDK_PRE_LOGIN_VIEW);
            }
            showLoginWays();
        } else {
            if (errorType < 0) {
                errorType = LoginCode.LOGIN_CODE_FAILED;
            }
            SDKCallBacks.getIns().loginCallback(errorType, msg);
        }
    }

    private String getLoginCallbackFailedMessage(int errorType, String msg) {
        // A message that is already JSON with error.code and error.info is kept as it is. Other
        // JSON and plain text are wrapped; for example, "timeout" with type 2 gives
        // {"error":{"code":2,"info":"timeout"}}. If wrapping itself throws, the configured text
        // for the type is used.
        try {
            try {
                JSONObject json = new JSONObject(msg);
                if (json.optJSONObject("error") == null
                        || !json.optJSONObject("error").has("code")
                        || !json.optJSONObject("error").has("info")) {
                    msg = getFormatLoginCallbackData(errorType, msg).toString();
                }
            } catch (JSONException e) {
                SDKLog.e("getLoginCallbackFailedMessage(" + errorType + ", " + msg + ") failed, try wrap it");
                msg = getFormatLoginCallbackData(errorType, msg).toString();
            }
        } catch (JSONException e) {
            SDKLog.e("getFormatLoginCallbackData(" + errorType + ", " + msg + ") exception, try with code only", e);
            msg = getLoginCallbackFailedMessage(errorType);
        }
        return msg;
    }

    private String getLoginCallbackFailedMessage(int errorType) {
        // Looks up the key built from the type, for example "alritra_login_error_msg_2" for type
        // 2, and falls back to "alritra_login_error_msg_0" when that is empty. Any exception makes
        // it return null.
        try {
            String errMsg = SDKWrapper.getInstance().getStringData(
                    "alritra_login_error_msg_" + errorType);
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = SDKWrapper.getInstance().getStringData(
                        "alritra_login_error_msg_0");
            }
            return getFormatLoginCallbackData(errorType, errMsg).toString();
        } catch (Exception e) {
            SDKLog.e(e.toString());
        }
        return null;
    }

    /**
     * Builds the error envelope shared by both message helpers; put can throw JSONException, which
     * the callers catch.
     */
    private JSONObject getFormatLoginCallbackData(int errorType, String errMsg) throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject errorJson = new JSONObject();
        errorJson.put("code", errorType);
        errorJson.put("info", errMsg);
        json.put("error", errorJson);
        return json;
    }

    /**
     * Maps internal LoginCode values to the public SDKCallBack.Login codes. Values without a case
     * are returned unchanged.
     */
    public int getLoginCallbackCode(int errorType) {
        switch (errorType) {
            case LoginCode.LOGIN_CODE_OK://登录成功
                errorType = SDKCallBack.Login.LOGIN_CODE_SUCCESS;
                break;
            case LoginCode.LOGIN_CODE_FAILED://登录失败
                errorType = SDKCallBack.Login.LOGIN_CODE_FAILED;
                break;
            case LoginCode.LOGIN_CODE_SINGLE_OK:
                errorType = SDKCallBack.Login.LOGIN_CODE_SINGLE;
                break;
            case LoginCode.LOGIN_CODE_LOGOUT:
                errorType = SDKCallBack.Login.LOGIN_CODE_LOGOUT;
                break;
            case LoginCode.LOGIN_CODE_CANCEL:
                errorType = SDKCallBack.Login.LOGIN_CODE_CANCEL;
                break;
            case LoginCode.LOGIN_CODE_NETERROR://断网登录失败
                errorType = SDKCallBack.Login.LOGIN_CODE_CONNECT_FAILED;
                break;
            case LoginCode.LOGIN_CODE_LOGOUT_FAILED://账号未登录
                errorType = SDKCallBack.Login.LOGIN_CODE_LOGOUT_FAILED;
                break;
            default:
                break;
        }
        return errorType;
    }

    public void showLoginWays() {
        AlriTraPreLoginAct.start(SDKWrapper.getInstance().getContext());
    }

    /**
     * CP builds get a reduced JSON object holding only the user and sns fields, wrapped under
     * "result". Other builds get the full server JSON. Both use code 1. If building the reduced
     * JSON throws, it is only logged, but the success log below is still reported.
     */
    public void loginSuccess(LoginResult loginResult) {
        if (SDKWrapper.getInstance().isForCP()) {
            try {
                JSONObject resultJson = new JSONObject();
                resultJson.put("userName", loginResult.loginInfo.userName);
                resultJson.put("userId", loginResult.loginInfo.userId);
                resultJson.put("appId", loginResult.loginInfo.appId);
                resultJson.put("token", loginResult.loginInfo.token);

                resultJson.put("snsId", loginResult.loginInfo.snsId);
                resultJson.put("snsName", loginResult.loginInfo.snsName);
                resultJson.put("snsPic", loginResult.loginInfo.snsPic);
                resultJson.put("snsSex", loginResult.loginInfo.snsSex);

                JSONObject jsonPack = new JSONObject();
                jsonPack.put("result", resultJson);

                resultJson = jsonPack;
                SDKCallBacks.getIns().getLoginListener().callback(1, resultJson.toString());
            } catch (JSONException e) {
                SDKLog.e(e.toString(),e);
            }
        } else {
            SDKCallBacks.getIns().getLoginListener().callback(1,
                    loginResult.getJson());
        }

        // Reports success under the last saved login type, read at this moment.
        LogManager.getInstance().reportLog(LogEvents.SDK_LOGIN_SUCCESS, getLastLoginType());
    }

    //////////////////////   一键登录相关
    public void onekeyLogin(final Context context) {
        // Any failure, including a missing config or a non-zero code, falls back to the mobile
        // login page. A usable SMS configuration sends the login SMS instead.
        LoginNetMsgCenter.getInstance().smsConfigLogin(context)
                .subscribe(new Subscriber<SMSConfigResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        SDKLog.e(e.getLocalizedMessage(), e);
                        SDKWrapper.getInstance().handledNetworkError(e);
                        showMobileLogin(null);
                    }

                    @Override
                    public void onNext(SMSConfigResult smsConfigResult) {
                        if (smsConfigResult != null && smsConfigResult.getCode() == 0) {
                            SMSConfigInfo configInfo = smsConfigResult.configInfo;
                            if (configInfo != null) {
                                onSMSConfigBack(context, configInfo, true);
                            } else {
                                showMobileLogin(null);
                            }
                        } else {
                            showMobileLogin(null);
                        }
                    }
                });
    }

    public void oneKeyBindMobile(final Context context, final LocalLoginDataWrapper wrapper) {
        oneKeyBindMobile(context, wrapper, false);
    }

    public void oneKeyBindMobile(final Context context, final LocalLoginDataWrapper wrapper, final boolean forV3) {
        // With no stored account there is nothing to bind with, so the binding page opens without
        // a close option or a user id.
        if (wrapper == null) {
            showBindActivity(false, null);
        } else {
            // Captured up front so each failure path below can report the same user id.
            final String userId = wrapper.getId();
            LoginNetMsgCenter.getInstance().smsConfigBind(
                    context, wrapper.getToken(), wrapper.getId(), wrapper.getPwd())
                    .subscribe(new Subscriber<SMSConfigResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            SDKLog.e(e.getLocalizedMessage(), e);
                            SDKWrapper.getInstance().handledNetworkError(e);
                            onekeyBindFailed(userId, forV3);
                        }

                        @Override
                        public void onNext(SMSConfigResult smsConfigResult) {
                            if (smsConfigResult != null && smsConfigResult.getCode() == 0) {
                                SMSConfigInfo configInfo = smsConfigResult.configInfo;
                                if (configInfo != null) {
                                    onSMSConfigBack(context, configInfo, false, forV3, userId);
                                } else {
                                    onekeyBindFailed(userId, forV3);
                                }
                            } else {
                                onekeyBindFailed(userId, forV3);
                            }
                        }
                    });
        }
    }

    public void onSMSConfigBack(Context context, SMSConfigInfo configInfo, boolean isLogin) {
        // Public entry for the login flow; the bind-only arguments default to false and null.
        onSMSConfigBack(context, configInfo, isLogin, false, null);
    }

    private void onSMSConfigBack(final Context context, final SMSConfigInfo configInfo, final boolean isLogin,
                                 final boolean forV3, final String userId) {
        // Result 1 starts polling through QuerySMSSend and ends the handler. Results 0, 2 and 3
        // are only logged here before the shared fallback below.
        SMSSender.getIns().sendSMS(configInfo.port, configInfo.sms, new SMSSender.OnSMSEventListener() {
            @Override
            public void onResult(int res) {
                switch (res) {
                    case 0:
                        SDKLog.e("短信发送失败!");
                        break;
                    case 1:
                        SDKLog.i("短信发送成功!");
                        QuerySMSSend query = new QuerySMSSend(context, configInfo, isLogin, forV3, userId);
                        query.query();
                        return;//发送成功不需要做额外处理直接return
                    case 2:
                        SDKLog.e("短信发送超时!");
                        break;
                    case 3:
                        SDKLog.e("服务当前不可用!");
                        break;
                }
                // Any result other than 1, including values outside 0 to 3, falls back. Login asks
                // for a phone number on the password-less page, and binding reports a one-key bind
                // failure.
                if (res != 1) {
                    if (isLogin) {
                        SDKToast.Toast("一键登录失败，请输入手机号");
                        showMobileLoginWithOutPwd(context);
                    } else {
                        onekeyBindFailed(userId, forV3);
                    }
                }
            }
        });
    }

    public void showLocalAccount(Context context) {
        // Opens the stored-accounts switch page directly, without the checks switchAlritra makes.
        AlriTraSwitchAccount.start(context);
    }

    public void getV6VerfyCode(String mobile, String forget, final SDKCallBack.Base1 callback) {
        LoginNetMsgCenter.getInstance().getV6VerfyCode(mobile, forget)
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, network availability picks the message. Both cases report
                        // code 1.
                        if (!SDKWrapper.getInstance().isNetAvailable()) {
                            callback.callback(1, "网络异常，请稍后再试");
                        } else {
                            callback.callback(1, "发送失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        JSONObject result = jsonObject.optJSONObject("result");
                        if (result != null) {
                            // The result's "code" is read as a string and converted. "0" maps to
                            // callback code 0, any other number to 1, and a reply with no result
                            // object gets no callback at all.
                            Integer code = Integer.valueOf(result.optString("code"));
                            if (code == 0) {
                                callback.callback(0, result.optString("info"));
                            } else {
                                callback.callback(1, result.optString("info"));
                            }
                        }
                    }
                });
    }

    public void exchangeMobile(final String mobile, final String vcode,
                               String password, String oldId, String oldPwd, final SDKCallBack.Base1 callback) {
        // The request carries the current login's stored userPwd, read from SDKWrapper.
        String currentPwd = SDKWrapper.getInstance().getLoginInfo().userPwd;
        LoginNetMsgCenter.getInstance().exchangeMobile(mobile, vcode, currentPwd, oldId, oldPwd)
                .subscribe(new rx.Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        if (!SDKWrapper.getInstance().isNetAvailable()) {
                            callback.callback(1, "网络异常，请稍后再试");
                        } else {
                            callback.callback(1, "解绑失败，请稍后再试");
                        }
                    }
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        JSONObject result = jsonObject.optJSONObject("result");
                        ArrayList<ServerUserInfo> userList = null;
                        // Every usable entry in userList is converted to a ServerUserInfo. Entries
                        // that are not objects or fail to convert are skipped, and the list stays
                        // null when none remain.
                        JSONArray array = result != null ? result.optJSONArray("userList") : null;
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); ++i) {
                                JSONObject object = array.optJSONObject(i);
                                if (object != null) {
                                    ServerUserInfo oldUserInfo = Util.fromJson(object.toString(), ServerUserInfo.class);
                                    if (oldUserInfo != null) {
                                        if (userList == null) {
                                            userList = new ArrayList<>();
                                        }
                                        userList.add(oldUserInfo);
                                    }
                                }
                            }
                        }
                        if (result != null) {
                            Integer code = Integer.valueOf(result.optString("code"));
                            if (code == 0) {
                                // On success the caller is told first. The stored accounts for
                                // this mobile are then replaced by the converted list, which may
                                // be null.
                                callback.callback(0, result.optString("info"));
                                LocalDataManager.getIns().updateUserList(mobile, userList);
                            } else {
                                callback.callback(1, result.optString("info"));
                            }
                        }
                    }
                });
    }

    public void loginBySnsInfo(final SnsInfo snsInfo, final SDKCallBack.Login callback) {
        Bundle parameters = new Bundle();
        parameters.putString("appId", SDKWrapper.getInstance().getAppId());
        parameters.putString("clientId", SDKWrapper.getInstance().getClientId());
        parameters.putString("deviceId", SDKWrapper.getInstance().getPhoneInfo().getDevice());
        parameters.putString("mac", SDKWrapper.getInstance().getPhoneInfo().getMac());
        parameters.putString("imei", SDKWrapper.getInstance().getPhoneInfo().getIMEI());
        parameters.putString("androidId", SDKWrapper.getInstance().getPhoneInfo().getAndroidId());
        // The sns identity is sent only after passing through AlriTraUtil.desEncodeString.
        parameters.putString("snsId", AlriTraUtil.desEncodeString(snsInfo.indentity));
        parameters.putString("phoneType", SDKWrapper.getInstance().getPhoneInfo().getPhoneType());
        parameters.putString("iccid", SDKWrapper.getInstance().getPhoneInfo().getICCID());
        parameters.putString("imsi", SDKWrapper.getInstance().getPhoneInfo().getIMSI());
        parameters.putString("deviceName", SDKWrapper.getInstance().getPhoneInfo().getDeviceName());
        parameters.putString("ty_uid", SDKWrapper.getInstance().getUid());
        parameters.putString("uuid_v4", CMacAddr2.getins().getUuid());
        parameters.putString("packageName", SDKWrapper.getInstance().getPackageName());
        if (snsInfo.ids.get("snsOthers") != null)
            parameters.putString("snsOthers", snsInfo.ids.get("snsOthers"));
        final String snsSdkName = snsInfo.ids.get("sdkName");
        //添加第三方sns登录其它参数
        Bundle extras = snsInfo.extras;
        // Extras are copied last into the same Bundle, so an extra whose key matches an earlier
        // parameter replaces it.
        if (extras != null) {
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                parameters.putString(key, extras.getString(key));
            }
        }
        String url = SDKWrapper.getInstance().getServer() + "open/v6/user/LoginBySnsId";
        // Sent as a GET to the configured server with the path appended, with the third argument
        // set to true.
        Observable<JSONObject> observable = ApiHelper.getInstance().get(url, parameters, true, null);

        // Results are delivered on the main thread, so the parsing below can open or close
        // activities.
        observable.subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        SDKWrapper.getInstance().handledNetworkError(e);
                        if (callback != null) {
                            callback.callback(1, e.toString());
                        }
                    }

                    @Override
                    public void onNext(JSONObject json) {
                        if (json != null) {
                            LoginResult result = new LoginResult().parse(json);
                            String jsonStr = result.getJson();
                            if (callback != null) {
                                // The SDK name is saved as the last login type before parsing,
                                // even if the server then rejects the login. With a null callback
                                // nothing is saved or parsed.
                                saveLoginType(snsSdkName);
                                parseLoginResultBySnsInfo(jsonStr, callback);
                            }
                        }
                    }
                });
    }

    public void checkSnsInfo(final SnsInfo snsInfo, final SDKCallBack.Base1 callback) {
        // Passes the raw response text through with code 0. Code 0 only means the request
        // succeeded; the caller must read the answer from the JSON.
        LoginNetMsgCenter.getInstance().accountExistCheck(SDKWrapper.getInstance()
                .getContext(), snsInfo.indentity)
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.callback(1, e.toString());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        callback.callback(0, jsonObject.toString());
                    }
                });
    }

    public void bindBySnsId(SnsInfo snsInfo, String uid, final SDKCallBack.Base1 listener) {
        // Binds using the current login's stored password. The extras are flattened into a map,
        // which is null when there are none.
        String userPwd = SDKWrapper.getInstance().getLoginInfo().userPwd;
        LoginNetMsgCenter.getInstance().bindBySnsId(
                snsInfo.indentity, snsInfo.ids.get("snsOthers"), uid,
                userPwd, bundle2Map(snsInfo.extras))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.callback(1, e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(JSONObject json) {
                        if (json != null) {
                            LoginResult result = new LoginResult().parse(json);
                            String jsonStr = result.getJson();
                            // The result JSON is returned on both paths; only the code tells
                            // success (0) from failure (1).
                            if (result.getCode() == 0) {
                                listener.callback(0, jsonStr);
                            } else {
                                listener.callback(1, jsonStr);
                            }
                        } else {
                            listener.callback(1, "result json is null");
                        }
                    }
                });
    }

    public void checkDevice(final SDKCallBack.Base1 callback) {
        LoginNetMsgCenter.getInstance().deviceAccountExistCheck(SDKWrapper.getInstance().getContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.callback(1, e.toString());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // The callback code is the reply's top-level "code". optInt gives 0 when
                        // that field is missing, so a reply without it looks like success.
                        callback.callback(jsonObject.optInt("code"), jsonObject.toString());
                    }
                });

    }

    private HashMap<String, String> bundle2Map(Bundle parameters) {
        // Returns null, not an empty map, for a null or empty Bundle. Values are read with
        // getString.
        HashMap<String, String> hashMap = null;
        if ((parameters != null) && (parameters.size() > 0)) {
            Set<String> keys = parameters.keySet();
            hashMap = new HashMap<String, String>();
            for (String key : keys) {
                hashMap.put(key, parameters.getString(key));
            }
        }
        return hashMap;
    }

    public void accountInfoCheck(final SDKCallBack.Base listener, String mobile, String userid) {
        LoginNetMsgCenter.getInstance().accountInfoCheck(mobile, userid).subscribe(new Observer<JSONObject>() {
            @Override
            public void onCompleted() {
                SDKLog.i("loginManager accountInfoCheck：onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                SDKLog.i("loginManager accountInfoCheck：onError");
                listener.callback(1);
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                SDKLog.i("loginManager accountInfoCheck：onNext");
                try {
                    // Only a nested result whose code is exactly the string "0" reports 0. A
                    // missing result object throws JSONException and reports 1, as does any other
                    // code.
                    JSONObject resultJson = jsonObject.getJSONObject("result");
                    String code = resultJson.optString("code");
                    if (code.equals("0"))
                        listener.callback(0);
                    else listener.callback(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.callback(1);
                }
            }
        });
    }
}
