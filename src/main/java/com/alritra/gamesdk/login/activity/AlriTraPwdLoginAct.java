/*
 * Password login screen that collects an account and a password and hands every user action to a
 * PwdLoginPresenter, which calls back into the public setters here to show tips, mark fields and
 * lock the account. start records in a static flag whether the caller is the account switcher and
 * packs the local login data into the intent, and init later reads that flag to show or hide the
 * register link. The presenter is created in setupComponent, used by init and the listeners, and
 * released and nulled in freeComponent.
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
import android.widget.TextView;

import com.alritra.gamesdk.activity.AlriTraBaseActivity;
import com.alritra.gamesdk.login.activity.presenter.PwdLoginPresenter;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.util.ResourceUtil;

public class AlriTraPwdLoginAct extends AlriTraBaseActivity {
    private static final String LOCAL_LOGIN_DATA = "local_login_data";
    /**
     * Static, so start can set it before the activity exists and init can read it later; each
     * start call overwrites it, so init sees the value from the latest start.
     */
    private static boolean hideRegist = false;
    private PwdLoginPresenter presenter;
    private TextView tip_text = null;
    private EditText account = null;
    private EditText password = null;
    private TextView forgot_pwd = null;
    private TextView regist = null;
    private Button submit = null;

    public static void start(Context context, LocalLoginDataWrapper data) {
        // the register link is hidden when opened from the account switcher
        if(context instanceof AlriTraSwitchAccount) {
            hideRegist = true;
        } else {
            hideRegist = false;
        }
        Intent intent = new Intent(context, AlriTraPwdLoginAct.class);
        Bundle bundle = new Bundle();
        // The wrapper travels as a Serializable extra under LOCAL_LOGIN_DATA; a null data still
        // stores the key with a null value.
        bundle.putSerializable(LOCAL_LOGIN_DATA, data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void setupComponent() {
        presenter = new PwdLoginPresenter(this);
    }

    @Override
    protected void freeComponent() {
        presenter.free();
        presenter = null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views are found and listeners attached before presenter.initViews, because the setters
        // the presenter calls dereference these fields and would throw NullPointerException if
        // they were still null.
        findViews();
        setListener();
        presenter.initViews();
        getTitleView().setBackgroundResource(ResourceUtil.getDrawableId(this, "sdk_title_text_login"));
        if(hideRegist) {
            // INVISIBLE rather than GONE keeps the link's space in the layout, so the other views
            // do not shift.
            regist.setVisibility(View.INVISIBLE);
        } else {
            regist.setVisibility(View.VISIBLE);
        }
    }

    private void findViews() {
        account = (EditText) findViewById("account");
        password = (EditText) findViewById("password");
        tip_text = (TextView) findViewById("tip_text");
        forgot_pwd = (TextView) findViewById("forgot_pwd");
        regist = (TextView) findViewById("regist");
        submit = (Button) findViewById("submit");
    }

    private void setListener() {
        bindViewClick(forgot_pwd);
        bindViewClick(regist);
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
                // Runs after each edit is applied, so the presenter always gets the field's full
                // current text.
                presenter.onAccountTextChanged(s);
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
                presenter.onPwdTextChanged(s);
            }
        });
    }

    /**
     * Clears the error marks on both fields, drops their focus and redraws the two links
     * underlined with the sdk_forgot_pwd and sdk_regist strings.
     */
    public void setDefaultState() {
        setAccountDefault();
        setPwdDefault();
        account.clearFocus();
        password.clearFocus();
        drawUnderLine(forgot_pwd, getString("sdk_forgot_pwd"));
        drawUnderLine(regist, getString("sdk_regist"));
    }

    public void hideTip() {
        tip_text.setVisibility(View.GONE);
    }

    /**
     * Disables the field so the given phone cannot be edited; since the account watcher is already
     * attached, setText also passes the phone to presenter.onAccountTextChanged.
     */
    public void setStaticAccount(String phone) {
        account.setEnabled(false);
        account.setText(phone);
    }

    public void showTip(String tip) {
        tip_text.setVisibility(View.VISIBLE);
        tip_text.setText(tip);
    }

    /**
     * An error is shown only through the view's selected state, and setAccountDefault clears it.
     */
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
    public int getContentLayoutId() {
        return getLayoutId("activity_pwd_login");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids are resolved by resource name on every click, and a view matching none of the three
        // names gets only the super.onClick handling.
        if (v.getId() == getId("forgot_pwd")) {
            presenter.onForgotPwdClick();
        } else if (v.getId() == getId("regist")) {
            presenter.onRegistClick();
        } else if (v.getId() == getId("submit")) {
            presenter.loginClick();
        }
    }
}
