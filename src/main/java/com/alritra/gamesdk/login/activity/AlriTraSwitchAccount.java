/*
 * Account switch screen that shows an AccountListView of saved logins and an optional logout link,
 * while SwitchAccountPresenter decides what is shown. Item clicks pass the chosen
 * LocalLoginDataWrapper to the presenter, and onResume and logout clicks are forwarded to it too.
 * The presenter sets the title and list mode through initTitleBar and refreshList, and toggles the
 * logout link.
 */
package com.alritra.gamesdk.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alritra.gamesdk.activity.AlriTraBaseActivity;
import com.alritra.gamesdk.login.activity.presenter.SwitchAccountPresenter;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.login.view.AccountListView;
import com.alritra.gamesdk.util.ResourceUtil;

/**
 * Account picker. Other screens check for this class, for example AlriTraPwdLoginAct hides its
 * register link when started from here.
 */
public class AlriTraSwitchAccount extends AlriTraBaseActivity {
    private AccountListView account_list = null;
    private TextView logout = null;
    private SwitchAccountPresenter presenter = null;

    public static void start(Context context) {
        Intent switchIn = new Intent(context, AlriTraSwitchAccount.class);
        context.startActivity(switchIn);
    }

    @Override
    public int getContentLayoutId() {
        return getLayoutId("activity_switch");
    }

    @Override
    protected void setupComponent() {
        presenter = new SwitchAccountPresenter(this);
    }

    @Override
    protected void freeComponent() {
        presenter.free();
        presenter = null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        account_list = (AccountListView) findViewById("account_list");
        logout = (TextView) findViewById("logout");
        bindViewClick(logout);
        account_list.setOnItemClickListener(new AccountListView.AccountListener() {
            @Override
            public void onItemClick(LocalLoginDataWrapper data, int position) {
                // Only the wrapper is passed on, and the clicked position is dropped.
                presenter.onAccountItemClick(data);
            }
        });
        presenter.initViews();
    }

    public void initTitleBar(boolean isLogin) {
        // true picks the switch title, and false picks the login title.
        if (isLogin) {
            getTitleView().setBackgroundResource(ResourceUtil.getDrawableId(this, "sdk_title_text_switch"));
        } else {
            getTitleView().setBackgroundResource(ResourceUtil.getDrawableId(this, "sdk_title_text_login"));
        }
    }

    public void hideLogout() {
        logout.setVisibility(View.GONE);
    }

    public void showLogout() {
        // Redraws the underlined text and binds the click again on each call, even though init has
        // already bound it once.
        drawUnderLine(logout, getString("sdk_logout"));
        bindViewClick(logout);
        logout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded on every resume, not only at creation, so the presenter runs each time the
        // screen returns to the front.
        presenter.onResume();
    }

    public void refreshList(boolean isLogin) {
        // account_list is assigned only in init, so a call before that does nothing.
        if (account_list != null) {
            account_list.setDataType(isLogin);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == getId("logout")) {
            presenter.onLogoutClick();
        }
    }
}
