/*
 * Hosts a list view of locally saved accounts. initView looks up the list and tip text, attaches
 * an item listener, and then configures the list through setDataType(false).
 */
package com.alritra.gamesdk.login.fragment;

import android.view.View;
import android.widget.TextView;

import com.alritra.gamesdk.activity.fragment.AlriTraFragment;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.login.view.AccountListView;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;

public class LocalAccountFragment extends AlriTraFragment {

    private AccountListView accountListView;
    private TextView tipText;


    /**
     * No arguments are set, so this fragment carries no Bundle, unlike the other login fragments.
     */
    public static LocalAccountFragment newInstance() {
        LocalAccountFragment localAccountFragment = new LocalAccountFragment();

        return localAccountFragment;
    }

    @Override
    protected void initView(View root) {
        tipText = (TextView) findViewById("tip_text");

        accountListView = (AccountListView) findViewById("account_list");
        accountListView.setOnItemClickListener(new AccountListView.AccountListener() {
            @Override
            public void onItemClick(LocalLoginDataWrapper data, int position) {
                // Item clicks are only logged with their position; the chosen account is not acted
                // on here.
                SDKLog.d("position:[" + position + "]");
            }
        });

        accountListView.setDataType(false);
    }

    @Override
    public int getContentLayoutId() {
        return getLayoutId("fragment_local_accounts");
    }

    @Override
    public void onClick(View v) {
        SDKToast.Toast("");
    }
}
