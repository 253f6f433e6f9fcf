package com.alritra.gamesdk.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.dialog.DialogFactory;
import com.alritra.gamesdk.util.ResourceUtil;

/**
 * Base of the SDK's screens. A subclass names its layout, builds its presenter in setupComponent,
 * binds views in init and frees them in freeComponent. The layout may hold the title bar
 * (sdk_title_bar: "back" button and "title" image).
 *
 * While a screen is in the background it is recorded in SDKWrapper as the top screen, with the
 * data from onTopDataSaved, so SDKAPI can start it again over the game; it is forgotten when the
 * screen finishes.
 */
public abstract class AlriTraBaseActivity extends FragmentActivity implements View.OnClickListener {

    private Dialog loading = null;

    public abstract int getContentLayoutId();

    protected abstract void setupComponent();

    protected abstract void freeComponent();

    protected abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        setupComponent();
        setContentView(getContentLayoutId());
        init(savedInstanceState);
        // A screen started again by SDKAPI gets its saved data as extras.
        onRestoreTopData(getIntent().getExtras());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle data = new Bundle();
        onTopDataSaved(data);
        SDKWrapper.getInstance().setTopAct(getClass().getName(), data);
    }

    @Override
    public void finish() {
        if (getClass().getName().equals(SDKWrapper.getInstance().getTopAct())) {
            SDKWrapper.getInstance().setTopAct(null, null);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        closeLoading();
        freeComponent();
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    /**
     * Keeps the extras the screen was started with; subclasses add their own state after calling
     * super.
     */
    protected void onTopDataSaved(Bundle map) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            map.putAll(extras);
        }
    }

    protected void onRestoreTopData(Bundle savedData) {
    }

    public void initTitle() {
        initTitle(true);
    }

    /**
     * The back button is shown only when the screen may be left.
     */
    public void initTitle(boolean canFinish) {
        View back = findViewById("back");
        if (back != null) {
            if (canFinish) {
                back.setVisibility(View.VISIBLE);
                bindViewClick(back);
            } else {
                back.setVisibility(View.INVISIBLE);
                back.setOnClickListener(null);
            }
        }
    }

    public View getTitleView() {
        return findViewById("title");
    }

    /**
     * Default back behaviour (close the screen), for presenters that handle onBackPressed.
     */
    public void holdBackPressedEvent() {
        super.onBackPressed();
    }

    public void bindViewClick(View view) {
        view.setOnClickListener(this);
    }

    public void drawUnderLine(TextView textView, String text) {
        SpannableString content = new SpannableString(text);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        textView.setText(content);
    }

    public void showLoading() {
        closeLoading();
        loading = DialogFactory.loading(this);
    }

    public void closeLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }

    /**
     * The title's back button goes through onBackPressed, so a subclass's back handling applies.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == getId("back")) {
            onBackPressed();
        }
    }

    public View findViewById(String name) {
        return findViewById(getId(name));
    }

    public int getId(String name) {
        return ResourceUtil.getId(this, name);
    }

    public int getLayoutId(String name) {
        return ResourceUtil.getLayoutId(this, name);
    }

    public String getString(String name) {
        return ResourceUtil.getString(this, name);
    }
}
