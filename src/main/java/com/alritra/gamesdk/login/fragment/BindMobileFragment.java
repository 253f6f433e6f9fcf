/*
 * Shows a one-key mobile binding screen for a locally stored account handed in through the
 * fragment arguments. newInstance packs the wrapper into a Bundle, and initView reads it back,
 * appends its id to the tip text and wires the button. onClick then passes that same wrapper to
 * LoginManager's one-key bind.
 */
package com.alritra.gamesdk.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alritra.gamesdk.activity.fragment.AlriTraFragment;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;

import io.realm.Realm;

public class BindMobileFragment extends AlriTraFragment {
    private Realm realm = null;

    private Button oneKeyBind;
    private TextView tipText;

    private static final String LOCAL_LOGIN_DATA = "local_login_data";
    private LocalLoginDataWrapper data = null;

    /**
     * When the wrapper is null no arguments are set, so initView leaves data null and onClick
     * passes null on to the bind call.
     */
    public static BindMobileFragment newInstance(LocalLoginDataWrapper localLoginDataWrapper) {
        BindMobileFragment bindMobileFragment = new BindMobileFragment();
        if (localLoginDataWrapper != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(LOCAL_LOGIN_DATA, localLoginDataWrapper);
            bindMobileFragment.setArguments(bundle);
        }
        return bindMobileFragment;
    }

    @Override
    protected void initView(View root) {
        if (getArguments() != null && getArguments().containsKey(LOCAL_LOGIN_DATA)) {
            data = (LocalLoginDataWrapper) getArguments().getSerializable(LOCAL_LOGIN_DATA);
        }

        oneKeyBind = (Button) findViewById("one_key_bind");
        tipText = (TextView) findViewById("tip_text");

        // A null wrapper or an empty id skips this, so the tip keeps its layout text instead of
        // showing the label with nothing appended.
        if (data != null && !TextUtils.isEmpty(data.getId())) {
            tipText.setText(getString("sdk_login_tips_02") + data.getId());
        }

        setOnClickListener(oneKeyBind);
    }


    @Override
    public int getContentLayoutId() {
        return getLayoutId("fragment_one_key_bind");
    }


    @Override
    public void onStop() {
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        // data is handed on as it is, without a null check, so the bind call receives whatever
        // initView read from the arguments.
        if (view.getId() == getId("one_key_bind")) {
            LoginManager.getInstance().oneKeyBindMobile(getActivity(), data);
        }
    }
}
