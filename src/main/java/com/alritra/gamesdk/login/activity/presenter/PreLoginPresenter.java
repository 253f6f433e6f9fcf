/*
 * Chooses which login buttons the pre-login screen shows and routes clicks to the matching login
 * flow. initLoginWays is the entry point. A configured forced login narrows the buttons to one
 * channel or its sub-types; otherwise the configured SDK list is filtered down to the button
 * count. It then sets the single-login button, the local-accounts entry and the tips. Filtering
 * sets hideOneKey, which initTips reads, so initTips is meant to run after initLoginWays has
 * filtered. Login clicks go ahead only once the user has checked the protocol box.
 */
package com.alritra.gamesdk.login.activity.presenter;

import android.text.TextUtils;
import android.widget.TextView;

import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.login.LocalDataManager;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.activity.AlriTraPreLoginAct;
import com.alritra.gamesdk.login.activity.AlriTraSwitchAccount;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.login.model.data.LoginConfig;
import com.alritra.gamesdk.util.ResourceUtil;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;

import java.util.ArrayList;

public class PreLoginPresenter {
    private AlriTraPreLoginAct activity;
    /**
     * Read once in the constructor, and a missing config throws there, so the other methods use it
     * without a null check.
     */
    private final LoginConfig loginConfig;
    private boolean hideOneKey = false;

    public PreLoginPresenter(AlriTraPreLoginAct activity) {
        this.activity = activity;
        loginConfig = SDKWrapper.getInstance().getLoginConfig();
        if (loginConfig == null) {
            throw new NullPointerException("login config == null");
        }
    }


    public void initLoginWays(ArrayList<TextView> btns) {
        SDKLog.i("init login ways in PreLoginPresenter");
        // Reset on each call, so the forced-login paths always leave the tips decision to
        // loginConfig.tips.
        hideOneKey = false;
        if (!TextUtils.isEmpty(loginConfig.forceLogin)) {
            //强制登录渠道
            //格式为 sdkName_subType，或者只有 sdkName
            if (loginConfig.forceLogin.contains(LOGIN_TYPE_SPLIT)) {
                // Only the first two parts are used: "abc_def_ghi" gives sdkName "abc" and subType
                // "def".
                String[] strs = loginConfig.forceLogin.split(LOGIN_TYPE_SPLIT);
                String sdkName = strs[0];
                String subType = strs[1];
                // A valid pair shows only the forced style; an unknown pair falls back to the ways
                // of the named SDK.
                if (ThirdSDKManager.getIns().validateSubLoginType(sdkName, subType)) {
                    activity.showForceLoginStyle(loginConfig.forceLogin);
                } else {
                    SDKLog.e("sdkName: " + sdkName + "  subType: " + subType + " not match or not exist");
                    showSupportedWays(btns, sdkName);
                }
            } else {
                //一定是三方名称 不是二次类名，确切的说，是不包含下划线
                showSupportedWays(btns, loginConfig.forceLogin);
            }
        } else {
            //不存在强制登录渠道 就按序展示给定的几个
            ArrayList<LoginConfig.SdkInfo> way2Show = loginTypeFiltration(btns.size());
            showLoginWays(btns, way2Show);
        }

        activity.initSingleLoginBtn(loginConfig.single);

        initLocalAccountBtn();
        initTips();
    }

    private void showSupportedWays(ArrayList<TextView> btns, String sdkName) {
        // An unknown SDK name only logs an error and leaves the buttons as they are.
        if (ThirdSDKManager.getIns().validateSdkName(sdkName)) {
            //三方渠道支持二次类登录方式时，展示其全部二次类登录方式
            if (ThirdSDKManager.getIns().exLoginTypeSupported(sdkName)) {
                showLoginWays(btns, ThirdSDKManager.getIns().getSubLoginTypes(sdkName));
            } else {
                //登录方式 单独一个三方
                LoginConfig.SdkInfo info = new LoginConfig.SdkInfo();
                info.name = sdkName;
                ArrayList<LoginConfig.SdkInfo> way2Show = new ArrayList<>(1);
                way2Show.add(info);
                showLoginWays(btns, way2Show);
            }
        }else {
            SDKLog.e("fuck force login type" + loginConfig.forceLogin);
        }
    }

    //指定可以显示的登录方式
    private void showLoginWays(ArrayList<TextView> btns, ArrayList<LoginConfig.SdkInfo> way2Show) {
        // Buttons are filled in order. With 4 buttons and 2 ways, buttons 0 and 1 get the SDK name
        // as tag, a click binding and the way's look, while 2 and 3 are hidden. The full way list
        // still goes to updateWays.
        int size = btns.size();
        int length = way2Show.size();
        for (int i = 0; i < size; ++i) {
            if (size > i) {
                TextView btn = btns.get(i);
                if (i < length) {
                    LoginConfig.SdkInfo info = way2Show.get(i);
                    btn.setTag(info.name);
                    activity.bindViewClick(btn);
                    activity.showLoginWay(btn, info);
                } else {
                    activity.hideLoginWay(btn);
                }
            }
        }
        activity.updateWays(way2Show);
    }

    /**
     * The label comes from the config, then the third-party SDK's own label, then a fixed
     * fallback. It is blanked when a drawable named by the prefix plus the lowercased name exists:
     * name "Abc" looks up "sdk_btn_login_way_abc".
     */
    public String getWayLabel(LoginConfig.SdkInfo info) {
        //label配置为空时显示默认名称
        String label = info.label;
        if (TextUtils.isEmpty(label)) {
            label = ThirdSDKManager.getIns().getSDKLabel(info.name);
        }
        if (TextUtils.isEmpty(label)) {
            label = "登录";
            SDKLog.e("third sdk label not set:" + info.name);
        }
        //如果有配置图标显示的就不再显示文字
        int id = ResourceUtil.getDrawableId(activity, LOGIN_BTN_BT_PREFIX + info.name.toLowerCase());
        if (id > 0){
            label = "";
        }
        return label;
    }

    public int getLoginWayBg(String sdkName) {
        //先判断有没有指定图片，没有则使用默认
        int id = ResourceUtil.getDrawableId(activity, LOGIN_BTN_BT_PREFIX + sdkName.toLowerCase());
        if (id <= 0){
            id = ResourceUtil.getDrawableId(activity, LOGIN_BTN_BT_DEFAULT);
        }
        return id;
    }


    /**
     * 登录方式隐藏过滤
     *
     * @param btnSize 总可用按钮数量
     * @return 剩余要显示的登录方式
     */
    private ArrayList<LoginConfig.SdkInfo> loginTypeFiltration(int btnSize) {
        int ways = loginConfig.sdks.size();
        ArrayList<LoginConfig.SdkInfo> way2Show = new ArrayList<>(ways);
        // With 3 buttons, an SDK with two sub-types fills two slots, the next plain SDK fills the
        // third, and the entry after that returns the list early.
        for (int i = 0; i < ways; ++i) {
            LoginConfig.SdkInfo info = loginConfig.sdks.get(i);
            // tyOneKey never takes a button. The flag is set on it and cleared by any later entry
            // examined, so it ends true only when tyOneKey is the last entry looked at.
            if (info.name.equalsIgnoreCase("tyOneKey")) {
                hideOneKey = true;
                continue;
            }
            hideOneKey = false;
            //如果是二次类登录方式
            if (ThirdSDKManager.getIns().exLoginTypeSupported(info.name)) {
                ArrayList<LoginConfig.SdkInfo> types = ThirdSDKManager.getIns().getSubLoginTypes(info.name);
                for (LoginConfig.SdkInfo type : types) {
                    if (way2Show.size() < btnSize) {
                        way2Show.add(type);
                    } else {
                        return way2Show;
                    }
                }
            } else {
                if (way2Show.size() < btnSize) {
                    way2Show.add(info);
                } else { //登录方式超过了按钮数，有几个登录方式显示不全
                    return way2Show;
                }
            }
        }
        return way2Show;
    }

    public void initLocalAccountBtn() {
        // The local-accounts entry shows only when local login is enabled and at least one stored
        // account exists.
        if (loginConfig.local) {
            //展示本地登录账号
            ArrayList<LocalLoginDataWrapper> localList = LocalDataManager.getIns().getLocalList();
            if (localList != null && localList.size() > 0) {
                activity.showLocalAccounts();
            } else {
                activity.hideLocalAccounts();
            }
        } else {
            activity.hideLocalAccounts();
        }
    }

    public void initTips() {
        //隐藏一键登录或者未配置tips时，不显示tips描述内容
        if (hideOneKey) {
            activity.hideTips();
        } else {
            if (!TextUtils.isEmpty(loginConfig.tips)) {
                activity.showTips(loginConfig.tips);
            } else {
                activity.hideTips();
            }
        }
    }

    public void onSingleLogin(){
        LoginManager.getInstance().singleLogin();
    }

    public void onWayClick(String sdkName) {
        SDKLog.i("login by type: " + sdkName);
        // Both login paths are blocked with the same toast until the protocol box is checked.
        if (activity.isProtocolChecked()) {
            SDKAPI.getIns().thirdLogin(activity, sdkName);
        } else {
            SDKToast.Toast(PROTOCAL_MSG);
        }
    }

    public void onlocalClick() {
        if (activity.isProtocolChecked()) {
            AlriTraSwitchAccount.start(activity);
        } else {
            SDKToast.Toast(PROTOCAL_MSG);
        }
    }


    public void free() {
        this.activity = null;
    }

    private static final String LOGIN_BTN_BT_DEFAULT = "sdk_btn_login_way";
    /**
     * A per-SDK button drawable is named with this prefix plus the lowercased SDK name.
     */
    private static final String LOGIN_BTN_BT_PREFIX = "sdk_btn_login_way_";
    private static final String LOGIN_TYPE_SPLIT = "_";
    private static final String PROTOCAL_MSG = "请阅读并同意用户协议";
}
