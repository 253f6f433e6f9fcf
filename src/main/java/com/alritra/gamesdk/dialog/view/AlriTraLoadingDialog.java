/*
 * Shows a spinner with a message, at wrap-content width and a fixed height. The text and the
 * spinner drawable come from the constructor, falling back to resource defaults when empty or
 * null. When autoDismiss is on, each show arms a one-minute timer on the main looper that
 * dismisses the dialog if it is still showing. There is no close button, so otherwise the dialog
 * stays until code dismisses it.
 */
package com.alritra.gamesdk.dialog.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alritra.gamesdk.util.ResourceUtil;
import com.alritra.gamesdk.util.SDKLog;

/**
 * loading对话框
 */
public class AlriTraLoadingDialog extends AlriTraDialog {

    /**
     * 60 * 1000 ms, which is one minute.
     */
    private static final long AUTO_DISMISS_DELAY = 60 * 1000L;
    private ProgressBar image = null;
    private TextView content = null;
    private String contentText = null;
    private Drawable drawable = null;
    private int width = 0;
    private int height = 0;
    private boolean autoDismiss = true;
    /**
     * Bound to the main looper, so the timer's dismiss runs on the UI thread whichever thread
     * built the dialog.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unused")
    private AlriTraLoadingDialog(Context context) {
        super(context);
    }

    // the dialog will dismiss after AUTO_DISMISS_DELAY  if autoDismiss is true
    public AlriTraLoadingDialog(Context context, String loadingContent, Drawable icon, boolean autoDismiss, int styleId) {
        super(context, styleId);
        this.contentText = loadingContent;
        this.drawable = icon;
        this.autoDismiss = autoDismiss;
    }

    @SuppressWarnings("unused")
    private AlriTraLoadingDialog(Context context,
                          boolean cancelable,
                          DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected View getContentView() {
        return getLayoutInflater().inflate(getLayoutId("sdk_dialog_loading"), null);
    }

    @Override
    protected void bindView() {
        // The width follows the content, and only the height comes from a dimension.
        width = WindowManager.LayoutParams.WRAP_CONTENT;
        height = ResourceUtil.getDimens(getContext(), "sdk_dialog_loading_height");
        setSize(width, height);
        content = (TextView) findViewById("content");
        image = (ProgressBar) findViewById("image");
        refreshView();
    }

    private void refreshView() {
        // set the content
        if (content != null) {
            // An empty or null message is replaced by the default string and kept in contentText,
            // so later refreshes reuse it.
            if (TextUtils.isEmpty(contentText)) {
                contentText = ResourceUtil.getString(getContext(), "sdk_loading_text_default");
            }
            content.setText(contentText);
        }
        // set the icon of ProgressBar
        if (image != null) {
            // Without a caller-supplied drawable, the spinner uses the sdk_loading_drawable
            // resource.
            if (drawable == null) {
                image.setIndeterminateDrawable(getContext().getResources()
                        .getDrawable(ResourceUtil.getDrawableId(getContext(), "sdk_loading_drawable")));
            } else {
                image.setIndeterminateDrawable(drawable);
            }
        }
    }

    /* (non-Javadoc)
     * @see android.app.Dialog#onWindowFocusChanged(boolean)
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /* (non-Javadoc)
     * @see android.app.Dialog#show()
     */
    @Override
    public void show() {
        super.show();
        SDKLog.i("show loading...");
        // Each show drops any pending timer before posting a new one, so an older timer cannot
        // close a dialog shown again; the isShowing check skips it when already hidden.
        handler.removeCallbacksAndMessages(null);
        // With autoDismiss false no timer is posted, and the removal above still clears any timer
        // left from an earlier show.
        if ( autoDismiss ) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if ( isShowing() ) {
                        SDKLog.i("loading auto dismissed");
                        dismiss();
                    }
                }
            }, AUTO_DISMISS_DELAY);
        }
    }

}
