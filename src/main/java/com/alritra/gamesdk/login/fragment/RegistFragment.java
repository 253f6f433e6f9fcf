/*
 * Runs SMS-code sign-in for a phone number, and doubles as a bind screen when given a local
 * account with a real id. A watcher feeds the phone into loginData, and the conditioner given to
 * CodeButton returns validateAcc(true). Its listener either requests a bind code for the local
 * account or a register code. An event bus subscription fills the code field from incoming
 * messages that match the expected sender and text, and the login button sends loginData to
 * checkSmsVerifyCode, passing a returned token to LoginManager.loginByToken.
 */
package com.alritra.gamesdk.login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alritra.gamesdk.activity.fragment.AlriTraFragment;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.EventHandler;
import com.alritra.gamesdk.event.data.ViewEventData;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.model.TokenResult;
import com.alritra.gamesdk.login.model.VerifyCodeModel;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.login.network.LoginNetMsgCenter;
import com.alritra.gamesdk.login.view.CodeButton;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.SDKValid;
import com.alritra.gamesdk.util.SMSReceiver;

import java.net.ConnectException;

import org.json.JSONObject;

import rx.Subscriber;

public class RegistFragment extends AlriTraFragment {
    private TextView tipText;
    private TextView tip;
    private EditText smsCode;
    private EditText account;
    private CodeButton getSmsCode;
    private Button loginBtn;

    /**
     * Only messages whose sender equals addr are read for a code; messages from any other sender
     * are ignored.
     */
    private String addr = "10690000000";

    /**
     * A message must contain SMS_FIX to be used, and the code is whatever text is left once
     * SMS_FIX is removed.
     */
    private static final String SMS_FIX = "(通行证验证码)【示例游戏】";

    private ViewEventData.LoginClick loginData = new ViewEventData.LoginClick();

    private static final String KEY_BIND_DATA = "KEY_BIND_DATA";
    private LocalLoginDataWrapper data = null;


    public static RegistFragment newInstance() {
        return newInstance(null);
    }

    /**
     * Bind mode needs a wrapper whose id is non-empty and not "0". A null wrapper, or an id of
     * "0", gives the plain register-and-login screen.
     */
    public static RegistFragment newInstance(LocalLoginDataWrapper localLoginDataWrapper) {
        RegistFragment regist = new RegistFragment();

        if (localLoginDataWrapper != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_BIND_DATA, localLoginDataWrapper);
            regist.setArguments(bundle);
        }
        return regist;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey(KEY_BIND_DATA)) {
            data = (LocalLoginDataWrapper) args.getSerializable(KEY_BIND_DATA);
        }

        // The subscription is made in onCreate, before the views exist, so the handler null-checks
        // smsCode before writing to it.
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

    private String getVarifyCodeFromSms(String msg) {
        // For a message built as "1234" followed by SMS_FIX, the result is "1234". Any other text
        // in the message stays in the result and ends up in the field too.
        return TextUtils.isEmpty(msg) ? null : msg.replace(SMS_FIX, "");
    }

    @Override
    protected void initView(View root) {
        tipText = (TextView) findViewById("tip_text");
        tip = (TextView) findViewById("tip");
        smsCode = (EditText) findViewById("sms_code");
        account = (EditText) findViewById("account");
        getSmsCode = (CodeButton) findViewById("get_sms_code");
        loginBtn = (Button) findViewById("login_btn");

        account.setSelected(false);
        smsCode.setSelected(false);
        account.clearFocus();
        smsCode.clearFocus();

        setOnClickListener(loginBtn);

        // This is the same bind-mode test as in onGetCode. In that mode the button gets the
        // after-register label, and both tips are shown with the id appended.
        if (data != null && !TextUtils.isEmpty(data.getId()) && !data.getId().equals("0")) {
            loginBtn.setText(getString("sdk_login_after_regist"));
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(getString("sdk_login_tips_02") + data.getId());
            tip.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.GONE);
            loginBtn.setText(getString("sdk_login"));
            tip.setVisibility(View.GONE);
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
                // The trimmed phone is stored on every edit and validated without a toast, so the
                // field highlight follows the input.
                loginData.account = s.toString().trim();
                validateAcc(false);
            }
        });


        getSmsCode.setConditioner(new CodeButton.Conditioner() {
            @Override
            public boolean condition() {
                // The conditioner validates with a toast, so a code request on a bad phone shows
                // sdk_input_error_00.
                return validateAcc(true);
            }
        });

        getSmsCode.setListener(new CodeButton.CodeListener() {
            @Override
            public void onGetCode(int type) {
                // Only type 0 is handled; any other type does nothing.
                switch (type) {
                    case 0:

                        // In bind mode the typed phone is written into the wrapper before the
                        // bind-code request, and the break inside the if skips the register
                        // request.
                        if (data != null && !TextUtils.isEmpty(data.getId()) && !data.getId().equals("0")) {
                            data.setPhone(loginData.account);
                            requestBindTyIDCode(loginData.account, data.getId(), data.getPwd());
                            break;
                        }

                        // typeVerifyCode is set on the shared loginData before requestVerifyCode
                        // sends it.
                        loginData.typeVerifyCode = "register";
                        requestVerifyCode();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public Bundle getDataNeedSave() {
        Bundle outState = super.getDataNeedSave();
        if (loginData != null && !TextUtils.isEmpty(loginData.account)) {
            outState.putString("phone", loginData.account);
        }
        return outState;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("phone")) {
            loginData.account = savedInstanceState.getString("phone");
        }
        // Unlike LoginFragment there is no locked-account check, so a saved non-empty phone is put
        // back once the view exists; setText then runs the watcher and validates it again.
        if (!TextUtils.isEmpty(loginData.account) && account != null) {
            account.setText(loginData.account);
        }
    }

    private void requestBindTyIDCode(String phone, String ty_id, String pwd) {
        // The parsed info is only shown as a toast; no login follows from this request.
        LoginNetMsgCenter.getInstance().requestBindTyIDCode(getActivity(), phone, ty_id, pwd).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                SDKLog.e(e.getLocalizedMessage(), e);
                SDKToast.Toast(e.getMessage());
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                SDKLog.d("JSON====>" + jsonObject.toString());
                // The JSON object is turned back into a string so that TokenResult.parse can read
                // it.
                TokenResult tokenResult = new TokenResult().parse(jsonObject.toString());
                SDKToast.Toast(tokenResult.getInfo());
            }
        });
    }

    private void requestVerifyCode() {
        LoginNetMsgCenter.getInstance().requestVerifyCode(getActivity(), loginData).subscribe(new Subscriber<JSONObject>() {
            @Override

            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                SDKLog.e(e.getLocalizedMessage(), e);
                // A ConnectException shows a fixed text, while other errors show their own
                // message.
                if (e instanceof ConnectException) {
                    SDKToast.Toast("网络异常");
                } else {
                    SDKToast.Toast(e.getMessage());
                }
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                // Gson maps the response onto VerifyCodeModel, and onGetCode then checks the model
                // for null before reading its result.
                VerifyCodeModel model = new Gson().fromJson(jsonObject.toString(), VerifyCodeModel.class);
                onGetCode(model);
            }
        });
    }

    private void onGetCode(VerifyCodeModel model) {
        // On code 0 the info toast appears only when the returned mobile equals the current
        // loginData.account, so a reply for a number that has since been edited stays silent. On
        // any other code the CodeButton is reset to State.NOMAL and the info is shown.
        if (model != null) {
            if (model.getResult().getCode() == 0) {
                //send sms success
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

    private boolean validateAcc(boolean toast) {
        // Returns SDKValid.validatePho's verdict on loginData.account and marks the field through
        // its selected state. It toasts sdk_input_error_00 only when toast is true.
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

    @Override
    public int getContentLayoutId() {
        return getLayoutId("fragment_regist");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getId("login_btn")) {
            // The code is read from the field at click time, so the latest text is used, including
            // a code filled in from an SMS.
            loginData.smsCode = smsCode.getText().toString().trim();
            if (validateAcc(true)) {
                //验证验证码 是否发送短信成功
                if (!TextUtils.isEmpty(loginData.smsCode)) {
                    validateSMSCode();
                } else {
                    SDKToast.Toast("请输入验证码");
                }
            }
        }
    }

    private void validateSMSCode() {
        LoginNetMsgCenter.getInstance().checkSmsVerifyCode(getActivity(), loginData).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                SDKLog.e(e.getLocalizedMessage(), e);
                SDKToast.Toast(e.getMessage());
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                TokenResult tokenResult = new TokenResult().parse(jsonObject.toString());
                // A non-zero code shows the info as a long toast. A code of 0 with an empty token
                // does nothing.
                if (tokenResult.getCode() != 0) {
                    SDKToast.Toast(tokenResult.getInfo(), Toast.LENGTH_LONG);
                } else {
                    String token = tokenResult.token;
                    if (!TextUtils.isEmpty(token)) {
                        LoginManager.getInstance().loginByToken(getActivity(), token);
                    }
                }
            }
        });
    }


}
