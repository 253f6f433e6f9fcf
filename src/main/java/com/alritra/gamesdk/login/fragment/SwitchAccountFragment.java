/*
 * Shows the locally stored accounts and routes a tap on one of them to password reset, token
 * login, mobile login or phone binding. The isLogin flag arrives through the arguments. It decides
 * whether an underlined logout link appears, and it is passed to the list view on each resume.
 * Logout calls SDKAPI and then closes the hosting activity.
 */
package com.alritra.gamesdk.login.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.alritra.gamesdk.activity.fragment.AlriTraFragment;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.ViewEventData;
import com.alritra.gamesdk.login.LocalDataManager;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.activity.AlriTraResetPwdAct;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.login.view.AccountListView;

import java.util.ArrayList;

public class SwitchAccountFragment extends AlriTraFragment {
    private AccountListView accountList;
    private TextView logout;
    private ArrayList<LocalLoginDataWrapper> data;
    private static final String KEY_IS_LOGIN = "is_login";
    private static final String LOGIN_DATA_MODEL = "login_data_model";
    /**
     * Stays false when no argument was supplied, which hides the logout link.
     */
    private boolean isLogin = false;

    public static SwitchAccountFragment newInstance(boolean isLogin) {
        SwitchAccountFragment fragment = new SwitchAccountFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_LOGIN, isLogin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(KEY_IS_LOGIN)) {
                isLogin = args.getBoolean(KEY_IS_LOGIN);
            }
        }
    }

    @Override
    protected void initView(View root) {
        accountList = (AccountListView) findViewById("account_list");
        logout = (TextView) findViewById("logout");
        if (isLogin) {
            drawUnderLine(logout, getString("sdk_logout"));
            setOnClickListener(logout);
            logout.setVisibility(View.VISIBLE);
        } else {
            logout.setVisibility(View.GONE);
        }
        accountList.setOnItemClickListener(new AccountListView.AccountListener() {
            @Override
            public void onItemClick(LocalLoginDataWrapper data, int position) {
                // An account without a phone goes to the bind screen with its id. An account with
                // a phone goes to password reset when its id equals the current SDK uid, and to
                // tryLogin otherwise.
                if (!TextUtils.isEmpty(data.getPhone())) {
                    if(data.getId().equals(SDKWrapper.getInstance().getUid())){
                        //如果当前登录的账号与本地用户Id相同，这直接修改密码就好了
                        resetPassword(data);
                    }else{
                        tryLogin(data);
                    }

                } else {
                    LoginManager.getInstance().showBindActivity(true,data.getId());
                }
            }
        });
        data = LocalDataManager.getIns().getLocalList();
        if (data != null) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (accountList != null) {
            // Passes the login flag to the list each time the fragment resumes.
            accountList.setDataType(isLogin);
        }
    }

    private void tryLogin(LocalLoginDataWrapper data) {
        // A stored token allows direct login. Without one, the mobile login screen is opened for
        // this account.
        if (!TextUtils.isEmpty(data.getToken())) {
            LoginManager.getInstance().loginByToken(getActivity(), data.getToken());
        } else {
            LoginManager.getInstance().showMobileLogin(data);
        }
    }

    private void resetPassword(LocalLoginDataWrapper data) {
        ViewEventData.LoginClick clickData = new ViewEventData.LoginClick();
        // Only the phone number is carried into the new click data; all other fields keep their
        // defaults.
        clickData.account = data.getPhone();
        AlriTraResetPwdAct.start(getActivity(), clickData);
    }

    private void drawUnderLine(TextView textView, String text) {
        SpannableString content = new SpannableString(text);
        // The underline spans the whole text, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        textView.setText(content);
    }

    @Override
    public int getContentLayoutId() {
        return getLayoutId("fragment_switch_accounts");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getId("logout")) {
            SDKAPI.getIns().logout();
            // The hosting activity is closed after the SDK logout call.
            getActivity().finish();
        }
    }
}
