/*
 * Handles phone-and-password login, optionally locked to one stored local account passed in the
 * arguments. onCreate puts that wrapper into the shared loginData object, and text watchers keep
 * loginData.account and loginData.password in step with the inputs while flagging invalid fields.
 * The login button revalidates both fields before calling LoginNetMsgCenter.loginNormal, and a
 * good token result goes to LoginManager.loginByToken while other results and errors become
 * toasts. The typed account survives recreation through getDataNeedSave and onViewStateRestored.
 */
package com.alritra.gamesdk.login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alritra.gamesdk.activity.fragment.AlriTraFragment;
import com.alritra.gamesdk.event.data.ViewEventData;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.activity.AlriTraRegistAct;
import com.alritra.gamesdk.login.activity.AlriTraResetPwdAct;
import com.alritra.gamesdk.login.model.TokenResult;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.login.network.LoginNetMsgCenter;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.SDKValid;

import io.realm.Realm;

import rx.Subscriber;

public class LoginFragment extends AlriTraFragment {
    private Button loginBtn;
    private EditText account;
    private EditText password;
    private TextView forgotPwd;
    private TextView regist;
    private TextView tipText;

    /**
     * loginData is the one request object shared by the watchers, the save and restore methods and
     * the network call; a non-null localLoginData switches the screen into locked-account mode.
     */
    private ViewEventData.LoginClick loginData = new ViewEventData.LoginClick();
    private Realm realm = null;

    @Override
    public int getContentLayoutId() {
        return getLayoutId("fragment_login");
    }

    private static final String LOCAL_LOGIN_DATA = "local_login_data";

    /**
     * A null wrapper leaves the arguments unset, which gives the plain login screen with the
     * register link visible.
     */
    public static LoginFragment newInstance(LocalLoginDataWrapper localLoginDataWrapper) {
        LoginFragment login = new LoginFragment();
        if (localLoginDataWrapper != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(LOCAL_LOGIN_DATA, localLoginDataWrapper);
            login.setArguments(bundle);
        }

        return login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        // Reading the arguments in onCreate makes localLoginData available before initView checks
        // it to hide the register link and fill the tip.
        if (data != null && data.containsKey(LOCAL_LOGIN_DATA)) {
            loginData.localLoginData = (LocalLoginDataWrapper) data.getSerializable(LOCAL_LOGIN_DATA);
        }
    }

    @Override
    protected void initView(View root) {
        loginBtn = (Button) findViewById("login_btn");
        account = (EditText) findViewById("account");
        password = (EditText) findViewById("password");
        tipText = (TextView) findViewById("tip_text");
        forgotPwd = (TextView) findViewById("forgot_pwd");
        regist = (TextView) findViewById("regist");

        // INVISIBLE rather than GONE keeps the hidden register link's space in the layout.
        if (loginData.localLoginData != null) {
            regist.setVisibility(View.INVISIBLE);
        }

        // The selected state is what validateAcc and validatePwd use to mark a field invalid, so
        // both fields start unmarked and unfocused.
        account.setSelected(false);
        password.setSelected(false);
        account.clearFocus();
        password.clearFocus();

        drawUnderLine(forgotPwd, getString("sdk_forgot_pwd"));
        drawUnderLine(regist, getString("sdk_regist"));

        setOnClickListener(loginBtn);
        setOnClickListener(forgotPwd);
        setOnClickListener(regist);

        account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit stores the trimmed text and revalidates without a toast, so the error
                // highlight follows typing while messages appear only on the login click.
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

        // The watchers are attached before this block, so setText on the locked account fires the
        // watcher and copies the stored phone into loginData.account; disabling the field keeps
        // that value fixed.
        if (loginData.localLoginData != null) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(String.format(getString("sdk_login_tips_01"), loginData.localLoginData.getId()));
            account.setEnabled(false);
            account.setText(loginData.localLoginData.getPhone());
        } else {
            tipText.setVisibility(View.GONE);
        }
    }

    @Override
    public Bundle getDataNeedSave() {
        Bundle outState = super.getDataNeedSave();
        // Only a non-empty trimmed account is saved under "phone"; this method does not save the
        // password.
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

        // The restored value is written back only when no local account is locked, because in that
        // mode initView already filled the field from the stored phone; the null check covers a
        // call made before initView has run.
        if (!TextUtils.isEmpty(loginData.account) && account != null && loginData.localLoginData == null) {
            account.setText(loginData.account);
        }
    }

    private boolean validateAcc(boolean toast) {
        // Returns SDKValid.validatePho's verdict on loginData.account and sets the field's
        // selected state to match. The sdk_input_error_00 toast appears only when toast is true.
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

    private boolean validatePwd(boolean toast) {
        // Works the same way as validateAcc, but checks loginData.password with validatePwdSimple
        // and uses the sdk_input_error_01 message.
        boolean result = SDKValid.validatePwdSimple(loginData.password);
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

    protected void drawUnderLine(TextView textView, String text) {
        SpannableString content = new SpannableString(text);
        // The span runs from 0 to the full length, so the whole text is underlined.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        textView.setText(content);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getId("login_btn")) {
            // The && short-circuits, so with an invalid account only the account toast shows and
            // the password is not checked.
            if (validateAcc(true)&&validatePwd(true)) {
                LoginNetMsgCenter.getInstance().loginNormal(getActivity(), loginData).subscribe(new Subscriber<TokenResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are logged and their message is shown to the user.
                        SDKLog.e(e.getMessage(), e);
                        // An empty or null message falls back to e.toString(), so the toast still
                        // shows the exception's class name.
                        SDKToast.Toast(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                    }

                    @Override
                    public void onNext(TokenResult tokenResult) {
                        // Login proceeds only when the code is 0 and the token is non-empty; a
                        // code of 0 with an empty token falls through to a toast of the result's
                        // info.
                        if (!TextUtils.isEmpty(tokenResult.token) && tokenResult.getCode() == 0) {
                            LoginManager.getInstance().loginByToken(getActivity(), tokenResult.token);
                        } else {
                            SDKToast.Toast(tokenResult.getInfo());
                        }
                    }
                });
            }
        } else if (v.getId() == getId("forgot_pwd")) {
            // With a locked account the whole loginData, including localLoginData, goes to the
            // reset screen; otherwise the reset screen opens without data.
            if (loginData != null && loginData.localLoginData != null) {
                AlriTraResetPwdAct.start(getActivity(), loginData);
            } else {
                AlriTraResetPwdAct.start(getActivity());
            }

        } else if (v.getId() == getId("regist")) {
            AlriTraRegistAct.start(getActivity());
        }
    }

    @Override
    public void onStop() {
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onStop();
    }

}
