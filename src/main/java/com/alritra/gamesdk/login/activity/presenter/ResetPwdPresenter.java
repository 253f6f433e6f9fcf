/*
 * Drives the reset-password-by-SMS screen and logs the user in with the new password once the
 * reset succeeds. initViews takes the LoginClick from the launch extras, or a fresh one, and fixes
 * the account field when that object already holds an account. requestVerifyCode asks for a
 * "set_password" code. onSubmitClick checks phone and password, requires a code and calls
 * setPwdByVerifyCode. A code-0 reset reply chains into login, which sends the same LoginClick, now
 * holding the new password, to loginNormal and passes the returned token to
 * LoginManager.loginByToken.
 */
package com.alritra.gamesdk.login.activity.presenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.ViewEventData;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.activity.AlriTraResetPwdAct;
import com.alritra.gamesdk.login.model.PwdResetResult;
import com.alritra.gamesdk.login.model.TokenResult;
import com.alritra.gamesdk.login.model.VerifyCodeModel;
import com.alritra.gamesdk.login.network.LoginNetMsgCenter;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.SDKValid;

import org.json.JSONObject;

import rx.Subscriber;

public class ResetPwdPresenter {

    /**
     * Extras key read for a serialized LoginClick.
     */
    private static final String KEY_CLICK_DATA = "clickData";
    private AlriTraResetPwdAct activity;
    /**
     * Starts null and is only set in initViews, so every other handler needs initViews to have run
     * first.
     */
    private ViewEventData.LoginClick loginData = null;

    public ResetPwdPresenter(AlriTraResetPwdAct activity) {
        this.activity = activity;
    }

    public void initViews(){
        activity.setDefault();
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null && extras.containsKey(KEY_CLICK_DATA)) {
            loginData = (ViewEventData.LoginClick) extras.getSerializable(KEY_CLICK_DATA);
        }
        // Falls back to an empty object when the extras were absent or held null under the key.
        if (loginData == null) {
            loginData = new ViewEventData.LoginClick();
        }
        // Only a nonempty passed-in account locks the field; otherwise the user types the phone.
        if (!TextUtils.isEmpty(loginData.account)) {
            activity.setStaticAccount(loginData.account);
        }
    }

    public void onPwdTextChange(Editable s){
        // Trimmed, so surrounding spaces are neither validated nor sent as part of the new
        // password.
        loginData.password = s.toString().trim();
        validatePwd(false);
    }

    public void onAccountTextChange(Editable s){
        loginData.account = s.toString().trim();
        validateAcc(false);
    }

    public boolean validateAcc(boolean toast) {
        boolean result = SDKValid.validatePho(loginData.account);
        if (result) {
            activity.setAccountDefault();
        } else {
            activity.setAccountError();
            if (toast)
                SDKToast.Toast(activity.getString("sdk_input_error_00"));
        }
        return result;
    }

    public boolean validatePwd(boolean toast) {
        // New passwords are checked with SDKValid.validatePwd and the sdk_input_error_01 message,
        // unlike the login screen's validatePwdSimple.
        boolean result = SDKValid.validatePwd(loginData.password);
        if (result) {
            activity.setPwdDefault();
        } else {
            activity.setPwdError();
            if (toast)
                SDKToast.Toast(activity.getString("sdk_input_error_01"));
        }
        return result;
    }

    public void requestVerifyCode() {
        // Set on every request, so the code the server issues is for password setting rather than
        // registration.
        loginData.typeVerifyCode = "set_password";
        LoginNetMsgCenter.getInstance()
                .requestVerifyCode(activity, loginData)
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        SDKLog.e(throwable.getLocalizedMessage(), throwable);
                        // The button is re-enabled before the error toast, and only while the
                        // activity is still attached.
                        if (activity != null) {
                            activity.resetSmsCodeBtn();
                        }
                        if (!SDKWrapper.getInstance()
                                .handledNetworkError(throwable)) {
                            SDKToast.Toast(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        VerifyCodeModel model = new Gson().fromJson(jsonObject.toString(), VerifyCodeModel.class);
                        onGetCode(model);
                    }
                });
    }

    public void onSubmitClick(String smsCode) {
        // Saved first, so setPwdByVerifyCode sends the code the user just entered.
        loginData.smsCode = smsCode;
        // Both checks toast on failure; the short-circuit means a bad phone skips the password
        // check.
        if (validateAcc(true) && validatePwd(true)) {
            if (!TextUtils.isEmpty(loginData.smsCode)) {
                LoginNetMsgCenter.getInstance()
                        .setPwdByVerifyCode(activity, loginData)
                        .subscribe(new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                SDKLog
                                        .e(throwable.getLocalizedMessage(), throwable);
                                if (!SDKWrapper.getInstance()
                                        .handledNetworkError(throwable)) {
                                    SDKToast.Toast(throwable.getMessage());
                                }
                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                SDKLog.i("JSON", jsonObject.toString());
                                // Parsed into PwdResetResult, whose nested result carries the code
                                // and info.
                                PwdResetResult info = new Gson()
                                        .fromJson(jsonObject.toString(), PwdResetResult.class);
                                if (info.getResult().getCode() != 0) {
                                    SDKToast.Toast(info.getResult().getInfo());
                                } else {
                                    // Success logs in straight away with the phone and new
                                    // password still held in loginData.
                                    login();
                                }

                            }
                        });
            } else {
                SDKToast.Toast("请输入验证码");
            }
        }
    }

    /**
     * Same rule as on the register screen. A code-0 reply is announced only if its mobile matches
     * the current account, and a nonzero code resets the button and shows the info text.
     */
    public void onGetCode(VerifyCodeModel model) {
        if (model != null) {
            if ((model.getResult().getCode()) == 0) {
                String phoneNum = model.getResult().getMobile();
                if (TextUtils.isEmpty(phoneNum)
                        || !phoneNum.equals(loginData.account)) {
                    return;
                }
                SDKToast.Toast(model.getResult().getInfo());

            } else {
                activity.resetSmsCodeBtn();
                SDKToast.Toast(model.getResult().getInfo());
            }
        }
    }

    public void login() {
        LoginNetMsgCenter.getInstance()
                .loginNormal(activity, loginData)
                .subscribe(new Subscriber<TokenResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        SDKLog.e(throwable.getLocalizedMessage(), throwable);
                        if (!SDKWrapper.getInstance()
                                .handledNetworkError(throwable)) {
                            SDKToast.Toast(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onNext(TokenResult tokenResult) {
                        // Code 0 alone decides success here, and the token is passed on as
                        // received.
                        if (tokenResult.getCode() != 0) {
                            SDKToast.Toast(tokenResult.getInfo());
                        } else {
                            LoginManager.getInstance()
                                    .loginByToken(activity, tokenResult.token);
                        }
                    }
                });
    }

    /**
     * Drops the activity reference; only requestVerifyCode's error path checks it before use.
     */
    public void free(){
        activity = null;
    }
}
