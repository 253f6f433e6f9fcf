/*
 * Shows the logged-in account with two actions: log out, or change the password. The wrapper given
 * to newInstance is stored in the arguments and read in onCreate, and initView formats its phone
 * and id into the tip text. onClick either logs out through SDKAPI and finishes the host activity,
 * or opens the reset-password screen with the stored phone filled in.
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
import com.alritra.gamesdk.event.data.ViewEventData;
import com.alritra.gamesdk.login.activity.AlriTraResetPwdAct;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.util.Util;

public class LogoutFragment extends AlriTraFragment {

    private static final String LOGIN_DATA_MODEL = "login_data_model";
    private LocalLoginDataWrapper data;

    private TextView tipText;
    private TextView tipTextSub;
    private TextView logout;
    private TextView changePassword;


    public static LogoutFragment newInstance(LocalLoginDataWrapper localLoginDataWrapper) {
        LogoutFragment logoutFragment = new LogoutFragment();
        if (localLoginDataWrapper != null) {
            Bundle args = new Bundle();
            args.putSerializable(LOGIN_DATA_MODEL, localLoginDataWrapper);
            logoutFragment.setArguments(args);
        }
        return logoutFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Reading the arguments in onCreate sets data before initView uses it to fill the tip.
        if (args != null && args.containsKey(LOGIN_DATA_MODEL)) {
            data = (LocalLoginDataWrapper) args.getSerializable(LOGIN_DATA_MODEL);
        }
    }

    @Override
    protected void initView(View root) {
        tipText = (TextView) findViewById("tip_text");
        tipTextSub = (TextView) findViewById("tip_text_sub");
        logout = (TextView) findViewById("logout");
        changePassword = (TextView) findViewById("change_password");

        if (data != null) {
            // The format string gets two arguments: the phone after Util.formatPhoneNumber, then
            // the id. Without data the tip keeps its layout text.
            tipText.setText(String.format(getString("sdk_logout_tip01"), Util.formatPhoneNumber(data.getPhone()), data.getId()));
        }

        setOnClickListener(logout);
        setOnClickListener(changePassword);
        // Only the logout text is underlined; changePassword keeps the text from the layout.
        drawUnderLine(logout, getString("sdk_logout"));
    }

    private void drawUnderLine(TextView textView, String text) {
        SpannableString content = new SpannableString(text);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        textView.setText(content);
    }

    @Override
    public int getContentLayoutId() {
        return getLayoutId("fragment_logout");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == getId("logout")) {
            SDKAPI.getIns().logout();
            getActivity().finish();

        } else if (view.getId() == getId("change_password")) {
            // clickData stays null when there is no stored phone, so the reset screen receives
            // null. Otherwise only its account is set, and localLoginData stays unset.
            ViewEventData.LoginClick clickData = null;
            if (data != null && !TextUtils.isEmpty(data.getPhone())) {
                clickData = new ViewEventData.LoginClick();
                clickData.account = data.getPhone();
            }
            AlriTraResetPwdAct.start(getActivity(), clickData);
        }
    }
}
