/*
 * Entry screen that lists login methods. It has up to three method buttons, a local-accounts link,
 * a single-play icon, a protocol checkbox with its link, and a version label. init sets up the
 * shared views, links buttons 1 and 2 to their separators, and passes the three buttons to
 * PreLoginPresenter.initLoginWays. The presenter then shows or hides each one through
 * showLoginWay, hideLoginWay or showForceLoginStyle. A method-button click sends that button's tag
 * to presenter.onWayClick. Back presses are ignored, so this screen cannot be dismissed with the
 * back key.
 */
package com.alritra.gamesdk.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.activity.AlriTraBaseActivity;
import com.alritra.gamesdk.dialog.DialogFactory;
import com.alritra.gamesdk.dialog.SDKDialog;
import com.alritra.gamesdk.login.activity.presenter.PreLoginPresenter;
import com.alritra.gamesdk.login.model.data.LoginConfig;
import com.alritra.gamesdk.util.ResourceUtil;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.AlriTraUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * page for login ways display and display some form of login ops
 *
 */
public class AlriTraPreLoginAct extends AlriTraBaseActivity {

    /**
     * Plain launch with no extras; everything shown is decided by the presenter in init.
     */
    public static void start(Context context) {
        SDKLog.i("show login ways");
        Intent in=new Intent(context, AlriTraPreLoginAct.class);
        context.startActivity(in);
    }

    private TextView login_btn_0 = null;
    private TextView login_btn_1 = null;
    private TextView login_btn_2 = null;
    private View separator1 = null;
    private View separator2 = null;
    private View separator3 = null;
    /**
     * Maps a button's view id to the separator drawn above it. Only login_btn_1 and login_btn_2
     * get entries, so showing or hiding login_btn_0 never touches a separator.
     */
    private HashMap<Integer ,View> separatorMap = new HashMap<>();
    private ImageView danji = null;
    private TextView localAccounts = null;
    private CheckBox check = null;
    private LinearLayout checkContainer = null;
    private TextView protocol = null;
    private TextView version = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupComponent() {
        presenter = new PreLoginPresenter(this);
    }


    @Override
    protected void freeComponent() {
        presenter.free();
        presenter = null;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getContentLayoutId() {
        return getLayoutId("activity_pre_login");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViews();
        initCommonViews();
        // Button order in the list is 0, 1, 2, and each separator is registered as its button is
        // added.
        ArrayList<TextView> list = new ArrayList<>();
        list.add(login_btn_0);
        list.add(login_btn_1);
        separatorMap.put(login_btn_1.getId(),separator1);
        list.add(login_btn_2);
        separatorMap.put(login_btn_2.getId(),separator2);
        // The presenter gets the buttons only after initCommonViews, so the protocol and version
        // views are already set up.
        presenter.initLoginWays(list);
    }

    private PreLoginPresenter presenter = null;

    private void findViews() {
        SDKLog.i("find views");
        localAccounts = (TextView)findViewById("local_accounts");
        danji = (ImageView)findViewById("danji");
        login_btn_0 = (TextView)findViewById("login_btn_0");
        login_btn_1 = (TextView)findViewById("login_btn_1");
        login_btn_2 = (TextView)findViewById("login_btn_2");
        separator1 = findViewById("separator1");
        separator2 = findViewById("separator2");
        separator3 = findViewById("separator3");
        version = (TextView)findViewById("version");
        check = (CheckBox)findViewById("check");
        checkContainer = (LinearLayout)findViewById("check_ll");
        protocol = (TextView)findViewById("protocol");
    }

    public  void updateWays(ArrayList<LoginConfig.SdkInfo> way2Show) {
        SDKLog.i("update login ways at last");
        if(way2Show.size() <= 2 ){
        }
    }

    /**
     * hide way
     * @param way TextView for way
     */
    public void hideLoginWay(TextView way) {
        SDKLog.i("hide login ways:"+way.getId());
        way.setVisibility(View.GONE);
        // Hides the matching separator along with the button, so a hidden method leaves no stray
        // divider.
        if(separatorMap != null && separatorMap.containsKey(way.getId())){
            separatorMap.get(way.getId()).setVisibility(View.GONE);
        }
    }

    /**
     * show way
     * @param way text view for way
     * @param info the relative data of SdkInfo containing the name print to show
     */
    public void showLoginWay(TextView way , LoginConfig.SdkInfo info) {
        // Picks the label in this order: the config's label, then the third-party manager's label
        // for info.name, and finally the fixed "登录" with an error log. For example, an empty label
        // plus an unregistered name ends at the fixed text.
        String label = info.label;

        if(TextUtils.isEmpty(label)){
            label = ThirdSDKManager.getIns().getSDKLabel(info.name);
        }

        if(TextUtils.isEmpty(label)){
            label = "登录";
            SDKLog.e("third sdk label not set:"+info.name);
        }

        SDKLog.i("show login ways:"+label);
        way.setText(label);
        way.setVisibility(View.VISIBLE);
        // The background is reset each time, replacing any per-SDK background set by
        // showForceLoginStyle.
        way.setBackgroundResource(ResourceUtil.getDrawableId(this,"sdk_btn_login_way"));
        // Unlike the label, no click binding or tag is set here.
        if(separatorMap != null && separatorMap.containsKey(way.getId())){
            separatorMap.get(way.getId()).setVisibility(View.VISIBLE);
        }
    }

    /**
     * show force login
     * @param forceLoginSdkName the way to which will be force login
     */
    public void showForceLoginStyle(String forceLoginSdkName) {
        SDKLog.i("show force login ways");
        login_btn_0.setVisibility(View.VISIBLE);
        // This uses the manager's label directly, with none of the fallbacks in showLoginWay.
        login_btn_0.setText(ThirdSDKManager.getIns().getSDKLabel(forceLoginSdkName));
        // The tag holds the SDK name, which onClick casts to String and passes to onWayClick.
        login_btn_0.setTag(forceLoginSdkName);
        login_btn_0.setBackgroundResource(presenter.getLoginWayBg(forceLoginSdkName));
        bindViewClick(login_btn_0);
        login_btn_1.setVisibility(View.GONE);
        login_btn_2.setVisibility(View.GONE);
        // Only the separators for buttons 1 and 2 are hidden; separator3 belongs to local accounts
        // and keeps its state.
        separator1.setVisibility(View.GONE);
        separator2.setVisibility(View.GONE);
    }

    /**
     * extra if need tips for login ways
     * @param tip tip to show on login ways view
     */
    public void showTips(String tip) {
        SDKLog.i("show login tip");
    }
    public void hideTips() {

    }
    public void hideLocalAccounts() {
        SDKLog.i("hide local accounts");
        // separator3 is hidden together with the local-accounts link.
        localAccounts.setVisibility(View.GONE);
        separator3.setVisibility(View.GONE);
    }
    public void showLocalAccounts() {
        SDKLog.i("show local accounts");
        localAccounts.setVisibility(View.VISIBLE);
        separator3.setVisibility(View.VISIBLE);
        // The click is bound only when the link is shown; onClick routes it to onlocalClick.
        bindViewClick(localAccounts);
    }
    public void initSingleLoginBtn(boolean singleEnable) {
        SDKLog.i("single login enable:" + singleEnable);
        // The icon is bound and shown only when enabled; otherwise it is removed from the layout.
        if(singleEnable){
            bindViewClick(danji);
            danji.setVisibility(View.VISIBLE);
        }else{
            danji.setVisibility(View.GONE);
        }

    }

    public void initCommonViews() {

        SDKLog.i("init common views");
        // The version label string must contain a format placeholder that receives
        // AlriTraUtil.getVersion.
        version.setText(String.format(getString("sdk_pre_login_version_label"), AlriTraUtil.getVersion(this)));
        check.setChecked(true);
        // The box starts checked and ignores direct taps; it changes only through the container
        // click in onClick.
        check.setClickable(false);
        bindViewClick(checkContainer);
        bindViewClick(protocol);

        String text = getString("sdk_pre_login_protocol");
        SpannableString content = new SpannableString(text);
        // Underlines from index 1 to length minus 1, leaving the first and last characters plain.
        // A 6-character string gets characters 1 to 4 underlined. The string needs at least 2
        // characters, or the end falls before the start and setSpan throws.
        content.setSpan(new UnderlineSpan(), 1, content.length() - 1, 0);
        protocol.setText(content);
    }

    public boolean isProtocolChecked() {
        // The result reflects both container toggles and the re-check done when the protocol
        // dialog closes.
        return check.isChecked();
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
        if (v.getId() == getId("check_ll")) {
            // Flips the checkbox, because the checkbox itself is not clickable.
            check.setChecked(!check.isChecked());

        } else if (v.getId() == getId("danji")) {
            presenter.onSingleLogin();
        } else if (v.getId() == getId("protocol")) {
            // Opens the protocol page from the protocol_url string, and closing the dialog always
            // checks the box again.
            DialogFactory.createProtocolDialog(this, getString("protocol_url"),
                    new SDKDialog.Base() {
                        @Override
                        public void onClose() {
                            check.setChecked(true);
                        }
                    });

        } else if (v.getId() == getId("local_accounts")) {
            presenter.onlocalClick();
        } else if (v.getId() == getId("login_btn_0")) {
            // Each method button sends its view tag, cast to String, as the SDK name.
            presenter.onWayClick((String) v.getTag());
        }else if (v.getId() == getId("login_btn_1")) {
            presenter.onWayClick((String) v.getTag());
        }else if (v.getId() == getId("login_btn_2")) {
            presenter.onWayClick((String) v.getTag());
        }

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty on purpose with no super call, so back does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
