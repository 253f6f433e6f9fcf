/*
 * Drives the phone-and-password login screen. It fills the screen from an optional stored login
 * record passed in the launch extras. It keeps the typed account and password in one LoginClick
 * object and re-checks each field as it changes. loginClick re-checks both fields with toasts,
 * then sends that same object to LoginNetMsgCenter.loginNormal. On a code-0 reply carrying a
 * token, it hands the token to LoginManager.loginByToken.
 */
package com.alritra.gamesdk.login.activity.presenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.ViewEventData;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.activity.AlriTraPwdLoginAct;
import com.alritra.gamesdk.login.activity.AlriTraRegistAct;
import com.alritra.gamesdk.login.activity.AlriTraResetPwdAct;
import com.alritra.gamesdk.login.model.TokenResult;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.login.network.LoginNetMsgCenter;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.SDKValid;

import rx.Subscriber;

public class PwdLoginPresenter {

    /**
     * Extras key read for a serialized LocalLoginDataWrapper.
     */
    private static final String LOCAL_LOGIN_DATA = "local_login_data";
    private AlriTraPwdLoginAct activity;
    /**
     * Form state shared by all handlers; the network call receives this very object, so its
     * account and password must be current before loginClick.
     */
    private ViewEventData.LoginClick loginData = new ViewEventData.LoginClick();

    public PwdLoginPresenter(AlriTraPwdLoginAct activity) {
        this.activity = activity;
    }

    public void initViews() {
        activity.initTitle();
        activity.setDefaultState();
        Bundle data = activity.getIntent().getExtras();
        // The containsKey guard means a missing key leaves localLoginData unchanged, which is null
        // on a fresh presenter.
        if (data != null && data.containsKey(LOCAL_LOGIN_DATA)) {
            loginData.localLoginData = (LocalLoginDataWrapper) data.getSerializable(LOCAL_LOGIN_DATA);
        }
        // With a stored record, the tip formats the record's id into the sdk_login_tips_01
        // template and the account field is fixed to its phone; without one, the tip is hidden.
        if (loginData.localLoginData != null) {
            activity.showTip(String.format(activity.getString("sdk_login_tips_01"), loginData.localLoginData.getId()));
            activity.setStaticAccount(loginData.localLoginData.getPhone());
        } else {
            activity.hideTip();
        }
    }

    public void onAccountTextChanged(Editable s) {
        // Trimmed, so leading or trailing spaces neither fail the phone check nor reach the
        // server.
        loginData.account = s.toString().trim();
        // Passing false only changes the field's error style while typing; no toast is shown.
        validateAcc(false);
    }

    public void onPwdTextChanged(Editable s) {
        loginData.password = s.toString().trim();
        validatePwd(false);
    }

    /**
     * Returns the phone check result and sets the field style to match; toast is true only when
     * called from loginClick.
     */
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
        // Uses SDKValid.validatePwdSimple, a different check from the validatePwd used on the
        // reset screen.
        boolean result = SDKValid.validatePwdSimple(loginData.password);
        if (result) {
            activity.setPwdDefault();
        } else {
            activity.setPwdError();
            if (toast)
                SDKToast.Toast(activity.getString("sdk_input_error_03"));
        }
        return result;
    }

    public void onRegistClick() {
        //start registry
        AlriTraRegistAct.start(activity);
    }

    public void onForgotPwdClick() {
        // Forwards the whole LoginClick when a stored record exists; the reset screen fixes its
        // account field to the LoginClick's account if that is nonempty.
        if (loginData != null && loginData.localLoginData != null) {
            AlriTraResetPwdAct.start(activity, loginData);
        } else {
            AlriTraResetPwdAct.start(activity);
        }
    }

    public void loginClick() {
        // The && short-circuits: with a bad account only the account toast shows and the password
        // is not checked.
        if (validateAcc(true) && validatePwd(true)) {
            LoginNetMsgCenter.getInstance().loginNormal(activity, loginData).subscribe(new Subscriber<TokenResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    // The return value of handledNetworkError is ignored here, so no fallback
                    // toast follows.
                    SDKLog.e(throwable.getMessage(), throwable);
                    SDKWrapper.getInstance().handledNetworkError(throwable);
                }

                @Override
                public void onNext(TokenResult tokenResult) {
                    // Both a nonempty token and code 0 are needed; any other reply shows the
                    // server's info text instead.
                    if (!TextUtils.isEmpty(tokenResult.token) && tokenResult.getCode() == 0) {
                        LoginManager.getInstance().loginByToken(activity, tokenResult.token);
                    } else {
                        SDKToast.Toast(tokenResult.getInfo());
                    }
                }
            });
        }

    }

    public void free() {
        activity = null;
    }
}
