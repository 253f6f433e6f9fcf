/*
 * Drives the account-switch screen, which lists stored accounts and offers logout when a session
 * exists. initViews sets isLogin from whether LoginManager holds a login result with a nonempty
 * token. The flag is forced false when the alritra_hide_logou setting is "true". It then shapes
 * the title bar, the logout button and each list refresh in onResume. Tapping an account either
 * resets the current account's password, or logs into another account by saved token or the
 * password screen. An account with no phone opens phone binding instead.
 */
package com.alritra.gamesdk.login.activity.presenter;

import android.text.TextUtils;

import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.ViewEventData;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.activity.AlriTraResetPwdAct;
import com.alritra.gamesdk.login.activity.AlriTraSwitchAccount;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.login.model.data.LoginInfo;

public class SwitchAccountPresenter {

    private AlriTraSwitchAccount activity;
    /**
     * Set in initViews and read by onResume, so initViews must run first.
     */
    private boolean isLogin = false;

    public SwitchAccountPresenter(AlriTraSwitchAccount activity){
        this.activity = activity;
    }

    public void initViews(){
        // 设置title状态，设置账号列表状态
        if (LoginManager.getInstance().getLoginResult() != null) {
            LoginInfo info = LoginManager.getInstance().getLoginResult().loginInfo;
            if (info != null && !TextUtils.isEmpty(info.token))
                isLogin = true;
            else
                isLogin = false;
        } else {
            isLogin = false;
        }
        // A "true" setting hides logout even for a logged-in user, and the same false flag then
        // reaches initTitleBar and refreshList.
        if (ThirdSDKManager.getString("alritra_hide_logou")
                .equals("true")) {
            isLogin = false;
        }

        activity.initTitle();
        activity.initTitleBar(isLogin);
        if (isLogin) {
            activity.showLogout();
        } else {
            activity.hideLogout();
        }
    }

    public void onResume(){
        activity.refreshList(isLogin);
    }

    public void onAccountItemClick(LocalLoginDataWrapper data) {

        // Accounts without a stored phone go to the binding screen with their id; the comparison
        // below uses SDKWrapper's current uid.
        if (!TextUtils.isEmpty(data.getPhone())) {
            // 已和手机绑定的帐号
            if (data.getId()
                    .equals(SDKWrapper.getInstance()
                            .getUid())) {
                // 当前登录的帐号，跳转到重置密码
                resetPassword(data);
            } else {
                // 其它帐号，进行帐号切换
                tryLogin(data);
            }
        } else {
            // 未绑定手机
            LoginManager.getInstance()
                    .showBindActivity(true, data.getId());
        }
    }

    /**
     * A saved token logs in directly; without one, the password screen opens with this record.
     */
    public void tryLogin(LocalLoginDataWrapper data) {
        if (!TextUtils.isEmpty(data.getToken())) {
            LoginManager.getInstance()
                    .loginByToken(activity, data.getToken());
        } else {
            LoginManager.getInstance()
                    .showPwdLogin(activity, data);
        }
    }

    public void resetPassword(LocalLoginDataWrapper data) {
        // Only the phone is carried over, so the reset screen opens with its account field fixed
        // to it.
        ViewEventData.LoginClick clickData = new ViewEventData.LoginClick();
        clickData.account = data.getPhone();
        AlriTraResetPwdAct.start(activity, clickData);
    }

    public void onLogoutClick(){
        // Logs out through SDKAPI, then closes this screen.
        SDKAPI.getIns().logout();
        activity.finish();
    }

    public void free(){
        activity = null;
    }

}
