/*
 * Mobile-number binding screen with two alternative panels: a one-key bind button, or a form with
 * an account field, an SMS code button and a submit button. A BindMobilePresenter, created in
 * setupComponent and released in freeComponent, holds the logic. It chooses the panel through
 * showOnkey or showBind, checks the account, requests codes, and handles submit and back. init
 * looks up every view before calling presenter.initViews, so the presenter's calls back into the
 * view setters find live views. This class never calls setListeners itself, so the text watcher,
 * code button and submit clicks are wired only once something calls it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritra.gamesdk.activity.AlriTraBaseActivity;
import com.alritra.gamesdk.login.activity.presenter.BindMobilePresenter;
import com.alritra.gamesdk.login.view.CodeButton;
import com.alritra.gamesdk.util.ResourceUtil;

public class AlriTraBindMobAct extends AlriTraBaseActivity{

    /**
     * Extra keys written by start. The bind id goes in only when non-empty, so a missing key means
     * no id was given.
     */
    private static final String KEY_BIND_ID="KEY_BIND_ID";

    private static final String KEY_CAN_FINISH="can_finish";

    /**
     * Builds the launch intent from a fresh Bundle. canFinish is always stored, and bindId only
     * when it has text, so a null or empty id adds no entry at all.
     */
    public static void start(Context con,
                             boolean canFinish,String bindId){
        Intent bind = new Intent(con,AlriTraBindMobAct.class);
        Bundle extra = new Bundle();
        extra.putBoolean(KEY_CAN_FINISH,canFinish);
        if (!TextUtils.isEmpty(bindId)) {
            extra.putString(KEY_BIND_ID,bindId);
        }
        bind.putExtras(extra);
        con.startActivity(bind);
    }

    /**
     * super runs first, and then the presenter adds its own state to the same bundle.
     */
    @Override
    protected void onTopDataSaved(Bundle map) {
        super.onTopDataSaved(map);
        presenter.onDataSave(map);
    }

    @Override
    public int getContentLayoutId() {
        return getLayoutId("activity_bind");
    }

    private LinearLayout one_key_container = null;
    private LinearLayout bind_container = null;
    private TextView tip_text = null;
    private Button one_key_bind = null;
    private TextView sub_tip1 = null;
    private TextView sub_tip2 = null;
    private EditText account = null;
    private EditText sms_code = null;
    private CodeButton get_sms_code = null;
    private Button submit = null;


    private BindMobilePresenter presenter = null;

    @Override
    protected void setupComponent() {
        // Every other method uses presenter without a null check, so they all depend on this
        // having run first and on freeComponent not having run yet.
        presenter = new BindMobilePresenter(this);
    }


    @Override
    protected void freeComponent() {
        // The presenter is released before the field is cleared; a call that reaches presenter
        // after this would throw NullPointerException.
        presenter.free();
        presenter = null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // Views must be found before initViews, because the presenter's setup calls methods such
        // as showBind and setTipText that touch these fields.
        findViews();

        presenter.initViews();

        // The title image is looked up by drawable name at runtime, not through a generated R
        // constant.
        getTitleView().setBackgroundResource(ResourceUtil.getDrawableId(this,"sdk_title_text_bind"));
    }

    /**
     * 一键绑定
     */
    public void showOnkey() {
        one_key_container.setVisibility(View.VISIBLE);
        bind_container.setVisibility(View.GONE);

        // The one-key button is bound for clicks only when its panel is shown; onClick then routes
        // it to onOneKeyBindClick.
        bindViewClick(one_key_bind);
    }

    /**
     * 绑定手机
     */
    public void showBind() {
        one_key_container.setVisibility(View.GONE);
        // This does not bind submit; the submit click is attached in setListeners.
        bind_container.setVisibility(View.VISIBLE);

    }

    public void setTipText(String tip){
        tip_text.setText(tip);
    }

    /**
     * Views are looked up by string resource name, and each cast assumes the layout declares that
     * id with a matching widget type.
     */
    private void findViews() {
        one_key_container = (LinearLayout) findViewById("one_key_container");
        bind_container = (LinearLayout) findViewById("bind_container");
        tip_text = (TextView) findViewById("tip_text");
        one_key_bind = (Button) findViewById("one_key_bind");
        sub_tip1 = (TextView) findViewById("sub_tip1");
        sub_tip2 = (TextView) findViewById("sub_tip2");
        account = (EditText) findViewById("account");
        sms_code = (EditText) findViewById("sms_code");
        get_sms_code = (CodeButton) findViewById("get_sms_code");
        submit = (Button) findViewById("submit");
    }

    public void setListeners() {

        account.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, so the presenter sees the full current account text on
                // every keystroke.
                presenter.onAccountTextChanged(s);
            }
        });

        get_sms_code.setConditioner(new CodeButton.Conditioner() {

            @Override
            public boolean condition() {
                // The code button goes ahead only when this returns true, so an invalid account
                // blocks the code request.
                return presenter.validateAcc(true);
            }
        });

        get_sms_code.setListener(new CodeButton.CodeListener() {

            @Override
            public void onGetCode(int state) {
                // Only state 0 sends a request to the presenter; any other state reported by the
                // button is ignored.
                switch (state){
                    // 0: request a new code
                    case 0:
                        presenter.onSmsCodeClick();
                        break;
                    default:
                        break;
                }
            }
        });

        bindViewClick(submit);
    }
    public void setAccountError(){
        // The selected state is used as the error style, so the field's state-list background
        // shows the error look.
        account.setSelected(true);
    }
    public void setAccountDefault(){
        account.setSelected(false);
    }

    /**
     * Unlike setTipText, this also makes the tip visible.
     */
    public void showTipText(String tip){
        tip_text.setVisibility(View.VISIBLE);
        setTipText(tip);
    }

    public void setSubmitText(String string) {
        submit.setText(string);

    }

    public void resetCodeBtn(){
        // The null check lets the presenter reset the button even before findViews has run.
        if(get_sms_code != null){
            get_sms_code.setState(CodeButton.State.NOMAL);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Ids are resolved by resource name at click time and compared with the clicked view's id.
        if(v.getId() == getId("one_key_bind")){

            presenter.onOneKeyBindClick();
        }else if(v.getId() == getId("submit")){

            // The trimmed SMS code text is what goes to the presenter; empty input arrives as an
            // empty string.
            presenter.onSubmitClick(sms_code.getText().toString().trim());
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the presenter alone decides whether back closes the screen.
        presenter.onBackPress();
    }

}
