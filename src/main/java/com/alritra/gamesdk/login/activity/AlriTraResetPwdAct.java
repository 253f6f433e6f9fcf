/*
 * Password reset screen where the user enters an account, a new password and an SMS code, while
 * ResetPwdPresenter handles the checks, the code request and the submit. start stores the optional
 * LoginClick both as an intent extra and in a static field, and onTopDataSaved copies the static
 * value into the saved bundle under the same key. Text edits, the CodeButton's condition and its
 * code request all go to the presenter. The presenter answers through the public setters, which
 * mark fields, lock the account or reset the code button.
 */
package com.alritra.gamesdk.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alritra.gamesdk.activity.AlriTraBaseActivity;
import com.alritra.gamesdk.event.data.ViewEventData;
import com.alritra.gamesdk.login.activity.presenter.ResetPwdPresenter;
import com.alritra.gamesdk.login.view.CodeButton;
import com.alritra.gamesdk.util.ResourceUtil;

public class AlriTraResetPwdAct extends AlriTraBaseActivity {
    private static final String KEY_CLICK_DATA = "clickData";
    // kept so it can be written back when the top data is saved
    private static ViewEventData.LoginClick saved = null;

    public static void start(Context context) {
        // The one-argument form passes null, so both the extra and saved become null.
        start(context, null);
    }

    public static void start(Context context, ViewEventData.LoginClick clickData) {
        // Static and overwritten on every start, so it holds the click data of the latest call
        // rather than one value per screen.
        saved = clickData;
        Intent intent = new Intent(context, AlriTraResetPwdAct.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CLICK_DATA, clickData);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onTopDataSaved(Bundle data) {
        super.onTopDataSaved(data);
        // Put after the base call, so this is the value left in data for KEY_CLICK_DATA.
        data.putSerializable(KEY_CLICK_DATA, saved);
    }

    private EditText account = null;
    private EditText password = null;
    private EditText sms_code = null;
    private CodeButton get_sms_code = null;
    private Button submit = null;

    private ResetPwdPresenter presenter = null;

    @Override
    public int getContentLayoutId() {
        return getLayoutId("activity_find_pwd");
    }

    @Override
    protected void setupComponent() {
        presenter = new ResetPwdPresenter(this);
    }

    @Override
    protected void freeComponent() {
        presenter.free();
        presenter = null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViews();
        // Listeners are attached before presenter.initViews, so any text the presenter sets there
        // is already reported to onAccountTextChange and onPwdTextChange.
        initListener();
        initTitle();
        getTitleView().setBackgroundResource(ResourceUtil.getDrawableId(this, "sdk_title_text_reset_pwd"));

        presenter.initViews();
    }

    /**
     * Clears the error marks on all three fields and drops their focus.
     */
    public void setDefault() {
        setAccountDefault();
        setPwdDefault();
        sms_code.setSelected(false);
        account.clearFocus();
        password.clearFocus();
        sms_code.clearFocus();
    }

    private void findViews() {
        account = (EditText) findViewById("account");
        password = (EditText) findViewById("password");
        sms_code = (EditText) findViewById("sms_code");
        get_sms_code = (CodeButton) findViewById("get_sms_code");
        submit = (Button) findViewById("submit");
    }

    public void initListener() {
        bindViewClick(submit);

        account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.onAccountTextChange(s);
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
                presenter.onPwdTextChange(s);
            }
        });

        get_sms_code.setConditioner(new CodeButton.Conditioner() {
            @Override
            public boolean condition() {
                // Passes true to the presenter's account check, and the result becomes the
                // button's condition.
                return presenter.validateAcc(true);
            }
        });

        get_sms_code.setListener(new CodeButton.CodeListener() {
            @Override
            public void onGetCode(int type) {
                // Only type 0 requests the verify code, and other types are ignored.
                switch (type) {
                    case 0:
                        presenter.requestVerifyCode();
                        break;
                }
            }
        });
    }

    /**
     * With the account watcher attached, setText also calls presenter.onAccountTextChange with acc
     * before the field is locked.
     */
    public void setStaticAccount(String acc) {
        account.setText(acc);
        account.setEnabled(false);
    }

    public void resetSmsCodeBtn() {
        // Guarded because get_sms_code is set only in findViews.
        if(get_sms_code != null) {
            get_sms_code.setState(CodeButton.State.NOMAL);
        }
    }

    public void setAccountError() {
        account.setSelected(true);
    }

    public void setAccountDefault() {
        account.setSelected(false);
    }

    public void setPwdError() {
        password.setSelected(true);
    }

    public void setPwdDefault() {
        password.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == getId("submit")) {
            // The code is trimmed before submit, so an empty or blank field arrives as an empty
            // string.
            presenter.onSubmitClick(sms_code.getText().toString().trim());
        }
    }
}
