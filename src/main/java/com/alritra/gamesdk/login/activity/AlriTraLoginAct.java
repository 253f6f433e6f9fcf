/*
 * Phone-number login screen using an SMS code. The activity only lays out and styles views, and
 * LoginPresenter handles input checks, code requests, login and navigation. init finds the views,
 * resets their styles and focus, attaches listeners, and only then passes the launch intent to
 * presenter.initViews. There are two start overloads: one carries a flag that hides password
 * login, the other carries saved local login data. Saved state goes to the presenter through
 * onTopDataSaved. onRestoreTopData puts a saved phone number back into the account field.
 */
package com.alritra.gamesdk.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alritra.gamesdk.activity.AlriTraBaseActivity;
import com.alritra.gamesdk.login.activity.presenter.LoginPresenter;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.login.view.CodeButton;
import com.alritra.gamesdk.util.ResourceUtil;
import com.alritra.gamesdk.util.SDKLog;

public class AlriTraLoginAct extends AlriTraBaseActivity {

    /**
     * Intent extra keys; each start overload writes only its own key.
     */
    private static final String HIDE_PWD_LOGIN = "hide_pwd_login";
    private static final String LOCAL_LOGIN_DATA = "local_login_data";

    public static void start(Context con, boolean hidePwd) {
        Intent login = new Intent(con, AlriTraLoginAct.class);
        // Only the hidePwd flag is sent; this overload never adds local login data.
        login.putExtra(HIDE_PWD_LOGIN, hidePwd);
        con.startActivity(login);
    }

    public static void start(Context con, LocalLoginDataWrapper data) {
        SDKLog.i("AlriTraLoginAct started for local account login");
        Intent login = new Intent(con, AlriTraLoginAct.class);
        // A null wrapper adds no extra, so the receiver sees the same intent as a plain launch
        // with no flag.
        if (data != null) {
            login.putExtra(LOCAL_LOGIN_DATA,data);
        }
        con.startActivity(login);
    }

    private TextView tip = null;
    private EditText sms_code = null;
    private EditText account = null;
    private CodeButton get_sms_code = null;
    private Button login_btn = null;
    private TextView pwdLogin = null;

    private LoginPresenter presenter = null;

    @Override
    protected void onTopDataSaved(Bundle map) {
        super.onTopDataSaved(map);
        presenter.onDataSaved(map);
    }

    @Override
    protected void setupComponent() {
        presenter = new LoginPresenter(this);
    }


    @Override
    protected void freeComponent() {
        presenter.free();
        presenter = null;
    }

    /**
     * Restores the phone under the "phone" key. Null bundles, a missing key and an empty value are
     * all skipped, and so is a case where the views are not yet found.
     */
    @Override
    protected void onRestoreTopData(Bundle savedData) {
        super.onRestoreTopData(savedData);
        if (savedData == null) {
            return;
        }
        if (savedData.containsKey("phone")) {
            String phone = savedData.getString("phone", "");
            if (!TextUtils.isEmpty(phone)) {
                if (account != null) {
                    account.setText(phone);
                    if (sms_code != null) {
                        // Focus moves to the code field so the user can go straight to entering
                        // the code for the restored number.
                        sms_code.requestFocus();
                    }
                }
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return getLayoutId("activity_mobile_login");
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        initTitle();
        getTitleView().setBackgroundResource(ResourceUtil.getDrawableId(this,"sdk_title_text_mobile_login"));

        tip = (TextView) findViewById("tip");
        sms_code = (EditText) findViewById("sms_code");
        account = (EditText) findViewById("account");
        get_sms_code = (CodeButton) findViewById("get_sms_code");
        login_btn = (Button) findViewById("login_btn");
        pwdLogin = (TextView) findViewById("pwdLogin");
        bindViewClick(login_btn);

        // Both fields start in the normal, unselected style with no focus before the presenter
        // applies any launch data.
        showAccountNomalStyle();
        sms_code.setSelected(false);
        account.clearFocus();
        sms_code.clearFocus();

        initListeners();

        // Listeners are attached before this call, so any account text the presenter sets here
        // already flows through onAccountTextChanged.
        presenter.initViews(getIntent());

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initListeners() {

        account.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit passes the whole current text to the presenter.
                presenter.onAccountTextChanged(s);
            }
        });

        get_sms_code.setConditioner(new CodeButton.Conditioner() {

            @Override
            public boolean condition() {
                // Gate checked by the code button; a false result from validateAcc stops the code
                // request.
                return presenter.validateAcc(true);
            }
        });

        get_sms_code.setListener(new CodeButton.CodeListener() {
            @Override
            public void onGetCode(int state) {
                // Only state 0 triggers requestVerifyCode; other states are ignored.
                switch (state) {
                    // 0: request a new code
                    case 0:
                        presenter.requestVerifyCode();
                        break;
                    default:
                        break;
                }
            }
        });


    }

    /**
     * Hides the password-login link; showPwdLogin shows and binds it.
     */
    public void hidePwdLogin() {
        // INVISIBLE keeps the link's layout space, so the rest of the form does not shift.
        pwdLogin.setVisibility(View.INVISIBLE);
    }
    public void showPwdLogin() {
        pwdLogin.setVisibility(View.VISIBLE);
        // Each show call binds the click again and redraws the underlined label from the
        // login_by_password string.
        bindViewClick(pwdLogin);
        drawUnderLine(pwdLogin,getString("login_by_password"));
    }


    public void resetCodeBtn() {
        if (get_sms_code != null) {
            // Resetting to the NOMAL state makes the code button usable again after a failed
            // request.
            get_sms_code.setState(CodeButton.State.NOMAL);
        }
    }

    public void showAccountErrorStyle() {
        account.setSelected(true);
    }

    public void showAccountNomalStyle() {
        account.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The login click sends the trimmed SMS code; the password link goes to onPwdLoginClick.
        if (v.getId() == getId("login_btn")) {
            presenter.onLoginClick(sms_code.getText().toString().trim());
        } else if (v.getId() == getId("pwdLogin")) {
            presenter.onPwdLoginClick();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the presenter decides what back does.
        presenter.onBackPressed();
    }
}
