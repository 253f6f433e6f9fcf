/*
 * Backs the logout screen. initViews reads the logged-in account from the intent extras to build
 * the tip, and uses the login config to show or hide the change-password entry. The
 * change-password click opens the reset screen prefilled with the stored phone. The logout click
 * logs out through SDKAPI and closes the activity.
 */
package com.alritra.gamesdk.login.activity.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.ViewEventData;
import com.alritra.gamesdk.login.activity.AlriTraLogoutAct;
import com.alritra.gamesdk.login.activity.AlriTraResetPwdAct;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.login.model.data.LoginConfig;
import com.alritra.gamesdk.util.Util;

public class LogoutPresenter {

    private static final String LOGIN_DATA_MODEL = "login_data_model";
    private AlriTraLogoutAct activity;
    /**
     * Stays null when the intent has no login_data_model extra; the tip is then left unset and the
     * reset screen gets no phone.
     */
    private LocalLoginDataWrapper data = null;

    public LogoutPresenter(AlriTraLogoutAct activity){
        this.activity = activity;
    }

    public void free(){
        this.activity = null;
    }

    public void initViews() {
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle != null && bundle.containsKey(LOGIN_DATA_MODEL)) {
            data = (LocalLoginDataWrapper)bundle.getSerializable(LOGIN_DATA_MODEL);
        }

        if (data != null) {
            // The format string receives the formatted phone first and the account id second.
            String tip = String.format(activity.getString("sdk_logout_tip01"), Util.formatPhoneNumber(data.getPhone()), data.getId());
            activity.setTip(tip);
        }

        //根据登录配置决定是否展示修改密码
        LoginConfig loginConfig = SDKWrapper.getInstance().getLoginConfig();
        if (loginConfig != null && loginConfig.account){
            activity.showChangePwd(true);
        } else {
            activity.showChangePwd(false);
        }
    }

    /**
     * 打开修改密码页面
     */
    public void onChangePwdClick() {
        ViewEventData.LoginClick clickData = null;
        // With no data or an empty phone, null is passed and the reset screen opens without a
        // prefilled account.
        if (data != null && !TextUtils.isEmpty(data.getPhone())) {
            clickData = new ViewEventData.LoginClick();
            clickData.account = data.getPhone();
        }
        AlriTraResetPwdAct.start(activity, clickData);
    }

    public void onLogoutClick(){
        SDKAPI.getIns().logout();
        activity.finish();
    }
}
