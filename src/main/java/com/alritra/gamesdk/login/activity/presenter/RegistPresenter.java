/*
 * Drives the register-by-SMS screen, where submitting a valid phone and code both creates the
 * account and logs in. The typed phone and code live in one LoginClick. onGetSmsCodeClick either
 * asks for a register code via requestVerifyCode, or, when data holds a record with a real id,
 * asks to bind the phone to that id. onSubmitClick checks the phone, requires a nonempty code and
 * calls validateSMSCode. A code-0 reply with a token from validateSMSCode goes to
 * LoginManager.loginByToken. Replies are parsed from JSONObject with Gson or TokenResult.parse,
 * and failed code requests re-enable the code button.
 */
package com.alritra.gamesdk.login.activity.presenter;

import android.text.Editable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.ViewEventData;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.activity.AlriTraRegistAct;
import com.alritra.gamesdk.login.model.TokenResult;
import com.alritra.gamesdk.login.model.VerifyCodeModel;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.login.network.LoginNetMsgCenter;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.SDKValid;

import org.json.JSONObject;

import rx.Subscriber;

public class RegistPresenter {
    private AlriTraRegistAct activity;
    /**
     * Holds account, smsCode and typeVerifyCode; the network calls read them straight from this
     * object.
     */
    private ViewEventData.LoginClick loginData = new ViewEventData.LoginClick();

    public RegistPresenter(AlriTraRegistAct activity) {
        this.activity = activity;
    }

    /**
     * Stored login record, read only by onGetSmsCodeClick to choose between binding and
     * registering.
     */
    private LocalLoginDataWrapper data = null;

    public void initViews() {
        this.activity.setDefaultState();
        this.activity.initTitle();
        // The submit button takes its text from the sdk_regist_and_login resource.
        this.activity.setSubmitText(this.activity.getString("sdk_regist_and_login"));
    }

    public void onAccountTextChanged(Editable s) {
        loginData.account = s.toString().trim();
        validateAcc(false);
    }

    public void onGetSmsCodeClick() {
        // 如果之前有登陆的天游声卡号，则向天游声卡号中添加手机号
        if (data != null && !TextUtils.isEmpty(data.getId()) && !data.getId()
                .equals("0")) {
            // The typed phone is written into the stored record before the bind request is sent.
            data.setPhone(loginData.account);
            requestBindTyIDCode(loginData.account, data.getId(), data.getPwd());
        } else {
            // Sets the purpose that the shared requestVerifyCode sends; the reset screen sets
            // "set_password" instead.
            loginData.typeVerifyCode = "register";
            requestVerifyCode();
        }
    }

    public void requestBindTyIDCode(String phone, String id, String pwd) {
        LoginNetMsgCenter.getInstance()
                .requestBindTyIDCode(activity, phone, id, pwd)
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        SDKLog.e(throwable.getLocalizedMessage(), throwable);
                        // A toast with the raw message appears only when handledNetworkError
                        // returns false.
                        if (!SDKWrapper.getInstance()
                                .handledNetworkError(throwable)) {
                            SDKToast.Toast(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // The bind reply only shows its info text as a toast; it neither logs in
                        // nor touches the code button.
                        SDKLog.i("JSON====>" + jsonObject.toString());
                        TokenResult tokenResult = new TokenResult().parse(jsonObject
                                .toString());
                        SDKToast.Toast(tokenResult.getInfo());
                    }
                });
    }

    public void requestVerifyCode() {
        LoginNetMsgCenter.getInstance()
                .requestVerifyCode(activity, loginData)
                .subscribe(new Subscriber<JSONObject>() {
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
                        // While the screen is still attached, the code button is re-enabled so
                        // the user can ask again.
                        if (activity != null) {
                            activity.resetCodeBtn();
                        }
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // Gson maps the reply into VerifyCodeModel, and onGetCode decides what the
                        // user sees.
                        VerifyCodeModel model = new Gson().fromJson(jsonObject.toString(), VerifyCodeModel.class);
                        onGetCode(model);
                    }
                });
    }

    /**
     * A null model does nothing. With code 0, the info toast shows only when the server's echoed
     * mobile equals the currently typed account, so a reply for a number the user has since
     * changed is silently dropped. A nonzero code re-enables the code button and shows the info
     * text.
     */
    public void onGetCode(VerifyCodeModel model) {
        if (model != null) {
            if ((model.getResult()
                    .getCode()) == 0) {
                String phoneNum = model.getResult()
                        .getMobile();
                if (TextUtils.isEmpty(phoneNum) || !phoneNum.equals(loginData.account)) {
                    return;
                }
                SDKToast.Toast(model.getResult()
                        .getInfo());
            } else {
                activity.resetCodeBtn();
                SDKToast.Toast(model.getResult()
                        .getInfo());
            }
        }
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

    public void validateSMSCode() {
        LoginNetMsgCenter.getInstance()
                .checkSmsVerifyCode(activity, loginData)
                .subscribe(new Subscriber<JSONObject>() {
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
                    public void onNext(JSONObject jsonObject) {
                        SDKLog.d("JSON====>" + jsonObject.toString());
                        TokenResult tokenResult = new TokenResult().parse(jsonObject
                                .toString());
                        // A nonzero code shows the info toast with a second argument of 1. Code 0
                        // logs in only if a token came back; otherwise nothing happens.
                        if (tokenResult.getCode() != 0) {
                            SDKToast.Toast(tokenResult.getInfo(), 1);
                        } else {
                            String token = tokenResult.token;
                            if (!TextUtils.isEmpty(token)) {
                                LoginManager.getInstance()
                                        .loginByToken(activity, token);
                            }
                        }
                    }
                });
    }

    public void onSubmitClick(String smsCode) {
        // Stored before validation, so validateSMSCode sends the code just entered.
        loginData.smsCode = smsCode;
        if (validateAcc(true)) {
            // An empty code stops here with a toast instead of calling the server.
            if (!TextUtils.isEmpty(loginData.smsCode)) {
                validateSMSCode();
            } else {
                SDKToast.Toast("请输入验证码");
            }
        }
    }

    /**
     * Drops the activity reference when the screen goes away; requestVerifyCode's error path
     * checks for this before resetting the button.
     */
    public void free() {
        activity = null;
    }
}
