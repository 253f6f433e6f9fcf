/*
 * Registration screen where the user enters an account and an SMS code, and RegistPresenter
 * handles the code request and the submit. The CodeButton gets a conditioner backed by the
 * presenter's account check and a listener that requests the code. Submit trims the code field and
 * passes it to the presenter. The presenter reports back through resetCodeBtn, setSubmitText and
 * the account error setters.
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
import com.alritra.gamesdk.login.activity.presenter.RegistPresenter;
import com.alritra.gamesdk.login.view.CodeButton;
import com.alritra.gamesdk.util.ResourceUtil;

public class AlriTraRegistAct extends AlriTraBaseActivity {
    private CodeButton get_sms_code = null;
    private Button submit = null;
    private EditText account = null;
    private EditText sms_code = null;
    private TextView tip_text = null;
    private TextView tip = null;
    private RegistPresenter presenter = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, AlriTraRegistAct.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return getLayoutId("activity_regist");
    }

    @Override
    protected void setupComponent() {
        presenter = new RegistPresenter(this);
    }

    @Override
    protected void freeComponent() {
        presenter.free();
        presenter = null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViews();
        // The presenter initializes views before initListener runs, so any text it sets in
        // initViews is not reported to onAccountTextChanged, because the watcher is added
        // afterwards.
        presenter.initViews();
        getTitleView().setBackgroundResource(ResourceUtil.getDrawableId(this, "sdk_title_text_regist"));

        initListener();
    }

    public void setDefaultState() {
        setAccountDefault();
        // The code field has no setter of its own, so its selected state is cleared directly here.
        sms_code.setSelected(false);
        account.clearFocus();
        sms_code.clearFocus();
    }

    private void initListener() {
        bindViewClick(submit);

        get_sms_code.setListener(new CodeButton.CodeListener() {
            @Override
            public void onGetCode(int type) {
                // Only type 0 starts the SMS request, and any other type from the button is
                // ignored.
                switch (type) {
                    case 0:
                        presenter.onGetSmsCodeClick();
                        break;
                }
            }
        });


        get_sms_code.setConditioner(new CodeButton.Conditioner() {
            @Override
            public boolean condition() {
                // Passes true to the presenter's account check, and the boolean it returns becomes
                // the button's condition.
                return presenter.validateAcc(true);
            }
        });

        account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.onAccountTextChanged(s);
            }
        });
    }

    private void findViews() {
        get_sms_code = (CodeButton) findViewById("get_sms_code");
        submit = (Button) findViewById("submit");
        account = (EditText) findViewById("account");
        sms_code = (EditText) findViewById("sms_code");
        tip_text = (TextView) findViewById("tip_text");
        tip = (TextView) findViewById("tip");
    }

    /**
     * Guarded because get_sms_code is assigned only in findViews; NOMAL puts the button back in
     * its normal state.
     */
    public void resetCodeBtn() {
        if (get_sms_code != null) {
            get_sms_code.setState(CodeButton.State.NOMAL);
        }
    }

    public void setAccountError() {
        account.setSelected(true);
    }

    public void setAccountDefault() {
        account.setSelected(false);
    }

    public void setSubmitText(String string) {
        submit.setText(string);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == getId("submit")) {
            // Trimmed so spaces around the typed code are not sent; an empty field gives an empty
            // string.
            String smsCode = sms_code.getText().toString().trim();
            presenter.onSubmitClick(smsCode);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
