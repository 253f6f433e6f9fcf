/*
 * Screen for switching or logging out of an account, with a tip, an underlined logout link and an
 * optional change-password link. LogoutPresenter is created in setupComponent, and once views are
 * bound it fills the tip and sets the change-password visibility through setTip and showChangePwd.
 * Clicks on either link go to the presenter. start attaches the account data as a Serializable
 * only when it is non-null.
 */
package com.alritra.gamesdk.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alritra.gamesdk.activity.AlriTraBaseActivity;
import com.alritra.gamesdk.login.activity.presenter.LogoutPresenter;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.util.ResourceUtil;

public class AlriTraLogoutAct  extends AlriTraBaseActivity {

    private static final String LOGIN_DATA_MODEL = "login_data_model";

    public static void start (Context con,LocalLoginDataWrapper accountData) {
        Intent logoutIntent = new Intent(con, AlriTraLogoutAct.class);
        // Without account data no bundle is attached, so the intent carries no extras.
        if (null != accountData) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(LOGIN_DATA_MODEL, accountData);
            logoutIntent.putExtras(bundle);
        }
        con.startActivity(logoutIntent);
    }

    private TextView tip_text_sub = null;
    private TextView change_password = null;
    private TextView tip_text = null;
    private TextView logout = null;

    @Override
    public int getContentLayoutId() {
        return getLayoutId("activity_logout");
    }


    private LogoutPresenter presenter = null;

    @Override
    protected void setupComponent() {
        presenter = new LogoutPresenter(this);
    }

    @Override
    protected void freeComponent() {
        presenter.free();
        presenter = null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        tip_text = (TextView) findViewById("tip_text");
        tip_text_sub = (TextView) findViewById("tip_text_sub");
        change_password = (TextView) findViewById("change_password");
        logout = (TextView) findViewById("logout");
        bindViewClick(logout);
        bindViewClick(change_password);
        // Only the logout link is underlined; change_password keeps its plain layout text.
        drawUnderLine(logout,getString("sdk_logout"));

        initTitle();
        getTitleView().setBackgroundResource(ResourceUtil.getDrawableId(this,"sdk_title_text_switch"));

        // Called last, after all views are found and bound, since the presenter fills them through
        // setTip and showChangePwd.
        presenter.initViews();

    }

    public void setTip(String tip){
        tip_text.setText(tip);
    }
    public void showChangePwd(boolean visible){
        // GONE frees the link's space in the layout, unlike INVISIBLE.
        change_password.setVisibility(visible ? View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are matched by resolving the two link ids by resource name.
        if(v.getId() == getId("logout")){
            presenter.onLogoutClick();
        }else if (v.getId() == getId("change_password")) {
            presenter.onChangePwdClick();
        }
    }

}
