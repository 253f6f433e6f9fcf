/*
 * Drives a screen where a user resets a password with an SMS verification code and is then logged
 * in. User input is copied into the shared loginData object by text watchers and by the click
 * handler. That same object is passed to each network call: requesting a code, setting the
 * password by code, then a normal login whose token is handed to LoginManager. An event-bus
 * subscription made in onCreate fills the code field from matching incoming SMS messages. The
 * expected order is: request a code, enter the code and new password, then press the button, which
 * chains the reset and the login.
 */
package com.alritra.gamesdk.login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.alritra.gamesdk.activity.fragment.AlriTraFragment;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.EventHandler;
import com.alritra.gamesdk.event.data.ViewEventData;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.model.PwdResetResult;
import com.alritra.gamesdk.login.model.TokenResult;
import com.alritra.gamesdk.login.model.VerifyCodeModel;
import com.alritra.gamesdk.login.network.LoginNetMsgCenter;
import com.alritra.gamesdk.login.view.CodeButton;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.SDKValid;
import com.alritra.gamesdk.util.SMSReceiver;

import org.json.JSONObject;

import rx.Subscriber;

public class ResetPwdFragment extends AlriTraFragment {
    /**
     * Marker text that an incoming SMS must contain to be treated as a verification message.
     * getVarifyCodeFromSms strips the same text to leave the code.
     */
    private static final String SMS_FIX = "(通行证验证码)【在线途游】";
    private EditText account;
    private EditText password;
    private EditText smsCode;
    private CodeButton getSmsCode;
    private Button loginBtn;
    private static final String KEY_CLICK_DATA = "click_data";
    /**
     * Only SMS whose sender equals this exact string are parsed for a code.
     */
    private String addr = "106901406733";
    /**
     * Shared request model. It is filled from arguments, updated by the watchers and by onClick,
     * and passed unchanged to every LoginNetMsgCenter call in this class.
     */
    private ViewEventData.LoginClick loginData = null;

    public static ResetPwdFragment newInstance() {
        ResetPwdFragment resetPwd = new ResetPwdFragment();
        return resetPwd;
    }

    /**
     * Stores the click data as a Serializable argument so onCreate can read it back.
     */
    public static ResetPwdFragment newInstance(ViewEventData.LoginClick loginClick) {

        ResetPwdFragment resetPwd = new ResetPwdFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CLICK_DATA, loginClick);
        resetPwd.setArguments(bundle);
        return resetPwd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(KEY_CLICK_DATA)) {
                loginData = (ViewEventData.LoginClick) args.getSerializable(KEY_CLICK_DATA);
            }
        }

        // After onCreate this is never null, so the watchers and onClick can write its fields
        // without a null check.
        if (loginData == null) {
            loginData = new ViewEventData.LoginClick();
        }

        // Each SMS event is filtered by sender and marker text. The code field is filled only when
        // smsCode is non-null, which it is not until initView has run.
        EventBus.subscribe("SMS_RECEIVERD_EVENT", new EventHandler<SMSReceiver.SmsReceiverEvent>() {
            @Override
            public void call(SMSReceiver.SmsReceiverEvent smsMessage) {
                if (smsMessage.getSender().equals(addr)) {
                    String msg = smsMessage.getMessage();
                    if (msg.contains(SMS_FIX)) {
                        String code = getVarifyCodeFromSms(msg);
                        if (smsCode != null && !TextUtils.isEmpty(code)) {
                            smsCode.setText(code);
                        }
                    }
                }
            }
        });
    }


    /**
     * Returns null for null or empty input, otherwise the message with every occurrence of the
     * marker removed. For example, a message of "123456" followed by the marker yields "123456".
     * Any other text in the message is kept.
     */
    private String getVarifyCodeFromSms(String msg) {
        String s = null;
        if (TextUtils.isEmpty(msg)) {
            s = null;
        } else {
            String endfix = "(通行证验证码)【在线途游】";
            s = msg.replace(endfix, "");
        }
        return s;
    }


    @Override
    protected void initView(View root) {
        account = (EditText) findViewById("account");
        password = (EditText) findViewById("password");
        smsCode = (EditText) findViewById("sms_code");
        getSmsCode = (CodeButton) findViewById("get_sms_code");
        loginBtn = (Button) findViewById("login_btn");
        // Selected state is the error highlight that validateAcc and validatePwd toggle, so each
        // field starts without it.
        account.setSelected(false);
        password.setSelected(false);
        smsCode.setSelected(false);
        account.clearFocus();
        password.clearFocus();
        smsCode.clearFocus();
        // A preset account is shown and disabled so the user cannot change the number. The watcher
        // is attached after this line, so this setText does not write loginData or trigger
        // validation.
        if (loginData != null && !TextUtils.isEmpty(loginData.account)) {
            account.setText(loginData.account);
            account.setEnabled(false);
        }
        account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text is validated quietly on each edit: the field is highlighted when
                // invalid, but no toast is shown.
                loginData.account = s.toString().trim();
                validateAcc(false);
            }
        });
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loginData.password = s.toString().trim();
                validatePwd(false);
            }
        });
        setOnClickListener(loginBtn);

        // Supplies validateAcc(true) as the button's condition, so an invalid phone number
        // produces an error toast.
        getSmsCode.setConditioner(new CodeButton.Conditioner() {
            @Override
            public boolean condition() {
                return validateAcc(true);
            }
        });

        getSmsCode.setListener(new CodeButton.CodeListener() {
            @Override
            public void onGetCode(int type) {
                // Only type 0 is handled. It sets the purpose of the request on loginData before
                // sending it.
                switch (type) {
                    case 0:
                        loginData.typeVerifyCode = "set_password";
                        requestVerifyCode();
                        break;
                }
            }
        });
    }

    @Override
    public Bundle getDataNeedSave() {
        // Saves the phone number under "phone" so onViewStateRestored can put it back.
        Bundle outState = super.getDataNeedSave();
        if (loginData != null && !TextUtils.isEmpty(loginData.account)) {
            outState.putString("phone", loginData.account);
        }
        return outState;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        String phone = null;
        if (savedInstanceState != null && savedInstanceState.containsKey("phone")) {
            phone = savedInstanceState.getString("phone");
        }
        // The restored phone is applied only when loginData has no account. A preset, disabled
        // account is therefore not overwritten. Setting the text fires the account watcher, which
        // copies the value back into loginData.
        if (!TextUtils.isEmpty(phone)
                && account != null
                && (loginData == null || TextUtils.isEmpty(loginData.account))) {
            account.setText(phone);
        }
    }


    private void requestVerifyCode() {
        // The JSON response is parsed into VerifyCodeModel and handled by onGetCode. Failures are
        // logged and their message is shown as a toast.
        LoginNetMsgCenter.getInstance().requestVerifyCode(getActivity(), loginData)
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        SDKLog.e(throwable.getLocalizedMessage(), throwable);
                        SDKToast.Toast(throwable.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        VerifyCodeModel model = new Gson().fromJson(jsonObject.toString(), VerifyCodeModel.class);
                        onGetCode(model);
                    }
                });
    }

    /**
     * 校验登录的手机号
     */
    private boolean validateAcc(boolean toast) {
        // Checks loginData.account rather than the field text. The two stay in step through the
        // account watcher.
        boolean result = SDKValid.validatePho(loginData.account);
        if (result) {
            account.setSelected(false);
        } else {
            account.setSelected(true);
            if (toast) {
                SDKToast.Toast(getString("sdk_input_error_00"));
            }
        }
        return result;
    }

    /**
     * 校验密码
     */
    private boolean validatePwd(boolean toast) {
        // Checks loginData.password, which the password watcher keeps equal to the trimmed field
        // text.
        boolean result = SDKValid.validatePwd(loginData.password);
        if (result) {
            password.setSelected(false);
        } else {
            password.setSelected(true);
            if (toast) {
                SDKToast.Toast(getString("sdk_input_error_01"));
            }
        }
        return result;
    }

    @Override
    public int getContentLayoutId() {
        return getLayoutId("fragment_reset_pwd");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getId("login_btn")) {
            // The code is read only here, at submit time, because no watcher is attached to the
            // code field.
            loginData.smsCode = smsCode.getText().toString().trim();
            // The && short-circuits: with an invalid phone number the password is not checked, so
            // at most one error toast appears.
            if (validateAcc(true) && validatePwd(true)) {
                if (!TextUtils.isEmpty(loginData.smsCode)) {
                    LoginNetMsgCenter.getInstance().setPwdByVerifyCode(getActivity(), loginData)
                            .subscribe(new Subscriber<JSONObject>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    SDKLog.e(throwable.getLocalizedMessage(), throwable);
                                    SDKToast.Toast(throwable.getMessage());
                                }

                                @Override
                                public void onNext(JSONObject jsonObject) {
                                    SDKLog.i("JSON", jsonObject.toString());
                                    PwdResetResult info = new Gson().fromJson(jsonObject.toString(), PwdResetResult.class);
                                    // A result code of 0 leads straight to login() with the same
                                    // loginData, whose password field now holds the new password.
                                    // Any other code shows the server's info text.
                                    if (info.getResult().getCode() != 0) {
                                        SDKToast.Toast(info.getResult().getInfo());
                                    } else {
                                        login();
                                    }
                                }
                            });

                } else {
                    SDKToast.Toast("请输入验证码");
                }
            }
        }
    }

    private void onGetCode(VerifyCodeModel model) {
        if (model != null) {
            // On code 0, the info message is shown only when the returned mobile equals the
            // entered account. On any other code, the button is set back to State.NOMAL and the
            // info text is shown.
            if (model.getResult().getCode() == 0) {
                String phoneNum = model.getResult().getMobile();
                if (!TextUtils.isEmpty(phoneNum) && phoneNum.equals(loginData.account)) {
                    SDKToast.Toast(model.getResult().getInfo());
                }
            } else {
                if (getSmsCode != null) {
                    getSmsCode.setState(CodeButton.State.NOMAL);
                }
                SDKToast.Toast(model.getResult().getInfo());
            }
        }
    }

    private void login() {

        // A code of 0 yields a token that LoginManager uses to complete the login. Otherwise the
        // info text is shown.
        LoginNetMsgCenter.getInstance().loginNormal(getActivity(), loginData).subscribe(new Subscriber<TokenResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                SDKLog.e(throwable.getLocalizedMessage(), throwable);
                SDKToast.Toast(throwable.getMessage());
            }

            @Override
            public void onNext(TokenResult tokenResult) {
                if (tokenResult.getCode() != 0) {
                    SDKToast.Toast(tokenResult.getInfo());
                } else {
                    LoginManager.getInstance().loginByToken(getActivity(), tokenResult.token);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
