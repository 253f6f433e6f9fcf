/*
 * Backs the SMS login screen. It keeps the typed phone and SMS code, requests a verification code,
 * checks the code with the server and passes a returned token to LoginManager. Optional local
 * account data and a hide-password flag come in through the intent extras in initViews. Together
 * with the login config, they decide whether the password-login entry is shown. The same data
 * decides what a back press does: the activity holds it when data is present, and otherwise
 * LoginManager is told the login was cancelled.
 */
package com.alritra.gamesdk.login.activity.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.ViewEventData;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.activity.AlriTraLoginAct;
import com.alritra.gamesdk.login.activity.AlriTraPwdLoginAct;
import com.alritra.gamesdk.login.model.TokenResult;
import com.alritra.gamesdk.login.model.VerifyCodeModel;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.login.model.data.LoginConfig;
import com.alritra.gamesdk.login.network.LoginNetMsgCenter;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.SDKValid;

import org.json.JSONObject;

import rx.Subscriber;

public class LoginPresenter {

    private AlriTraLoginAct activity;
    /**
     * Holds account, smsCode and typeVerifyCode for every request this presenter sends.
     */
    private ViewEventData.LoginClick loginData = new ViewEventData.LoginClick();
    /**
     * Set only from the intent extras. Its presence changes back-press behaviour, and it is
     * forwarded to the password login screen.
     */
    private LocalLoginDataWrapper data = null;
    private boolean hidePwd = false;

    private static final String LOCAL_LOGIN_DATA = "local_login_data";
    private static final String HIDE_PWD_LOGIN = "hide_pwd_login";

    public LoginPresenter(AlriTraLoginAct activity) {
        this.activity = activity;
    }

    /**
     * Account data and the hide flag are saved together only when data exists; the typed phone is
     * saved under "phone" whenever it is non-empty.
     */
    public void onDataSaved(Bundle bundle) {
        if (data != null){
            bundle.putSerializable(LOCAL_LOGIN_DATA, data);
            bundle.putBoolean(HIDE_PWD_LOGIN, hidePwd);
        }
        if (!TextUtils.isEmpty(loginData.account)) {
            bundle.putString("phone", loginData.account);
        }
    }

    /**
     * 监听phone输入
     *
     * @param s 监听内容
     */
    public void onAccountTextChanged(Editable s) {
        loginData.account = s.toString().trim();
        validateAcc(false);
    }

    /**
     * 校验账户输入合法
     * @param showToast 是否弹出错误信息
     * @return 合法返回true,否则返回false
     */
    public boolean validateAcc(boolean showToast) {
        boolean ret = SDKValid.validatePho(loginData.account);
        if (ret) {
            activity.showAccountNomalStyle();
        } else {
            activity.showAccountErrorStyle();
            if (showToast) {
                SDKToast.Toast(activity.getString("sdk_input_error_00"));
            }
        }
        return ret;
    }


    /**
     * 登录按钮点击
     */
    public void onLoginClick(String smsCode) {
        loginData.smsCode = smsCode;
        // The phone is checked first, with a toast on failure, so an empty or invalid phone never
        // triggers the code check.
        if (validateAcc(true)) {
            if (!TextUtils.isEmpty(loginData.smsCode)) {
                validateSMSCode();
            } else {
                SDKToast.Toast("请输入验证码");
            }
        }
    }

    /**
     * 初始化View
     */
    public void initViews(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle args = intent.getExtras();
            if (args.containsKey(LOCAL_LOGIN_DATA)) {
                // The cast expects the extra to be a LocalLoginDataWrapper, the type onDataSaved
                // stores under this key.
                data = (LocalLoginDataWrapper)args.getSerializable(LOCAL_LOGIN_DATA);
            }
            if (args.containsKey(HIDE_PWD_LOGIN)) {
                hidePwd = args.getBoolean(HIDE_PWD_LOGIN);
            }
        }

        LoginConfig loginConfig = SDKWrapper.getInstance().getLoginConfig();
        // Password login is shown only when account login is enabled and hidePwd is false. A
        // missing config always hides it.
        if (loginConfig !=null && loginConfig.account) {
            if (!hidePwd){
                activity.showPwdLogin();
            }else {
                activity.hidePwdLogin();
            }
        } else {
            activity.hidePwdLogin();
        }
    }

    /**
     * 密码登录
     */
    public void onPwdLoginClick() {
        // data may be null here when the screen was started without local account data.
        AlriTraPwdLoginAct.start(activity, data);
    }
    
    public void requestVerifyCode(){
        //发送验证码
        loginData.typeVerifyCode = "register";
        // The type is set to register before each request, so this screen always sends that type.
        LoginNetMsgCenter.getInstance().requestVerifyCode(activity, loginData)
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        SDKLog.e(e.getLocalizedMessage(), e);
                        boolean handled = SDKWrapper.getInstance().handledNetworkError(e);
                        if (!handled) {
                            SDKToast.Toast(e.getMessage());
                        }
                        // While the screen is still attached, the code button is re-enabled after any error, handled or not.
                        if (activity != null) {
                            activity.resetCodeBtn();
                        }
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        VerifyCodeModel userModel = new Gson().fromJson(jsonObject.toString(), VerifyCodeModel.class);
                        onGetCode(userModel);
                    }
                });
    }
    
    public void onGetCode(VerifyCodeModel userModel) {
        if (userModel != null) {
            // Code 0 toasts the info only when the returned mobile matches the phone typed now.
            // Any other code re-enables the code button before showing the info.
            if (userModel.getResult().getCode() == 0) {
                String phoneNum = userModel.getResult().getMobile();
                if (!TextUtils.isEmpty(phoneNum) && phoneNum.equals(loginData.account)) {
                    SDKToast.Toast(userModel.getResult().getInfo());
                }
            } else {
                activity.resetCodeBtn();
                SDKToast.Toast(userModel.getResult().getInfo());
            }
        }
    }

    /**
     * 验证短信验证码是否正确
     */
    public void validateSMSCode() {
        LoginNetMsgCenter.getInstance().checkSmsVerifyCode(activity, loginData)
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        SDKLog.e(e.getLocalizedMessage(), e);
                        boolean handled = SDKWrapper.getInstance().handledNetworkError(e);
                        if (!handled) {
                            SDKToast.Toast(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        TokenResult tokenResult = new TokenResult().parse(jsonObject.toString());
                        // A non-zero code shows the server info as a long toast; code 0 with an
                        // empty token does nothing.
                        if (tokenResult.getCode() != 0) {
                            SDKToast.Toast(tokenResult.getInfo(), Toast.LENGTH_LONG);
                        } else {
                            String token = tokenResult.token;
                            if (!TextUtils.isEmpty(token)) {
                                LoginManager.getInstance().loginByToken(activity, token);
                            }
                        }
                    }
                });
    }


    public void onBackPressed() {
        // With local data the activity handles the back press; without it the login ends as
        // cancelled through LoginManager.
        if (data != null) {
            activity.holdBackPressedEvent();
        } else {
            LoginManager.getInstance().loginFailed("登录取消");
        }
    }

    public void free() {
        // Drops the activity reference; no request subscriptions are kept, so none are cancelled
        // here.
        this.activity = null;
    }
}
