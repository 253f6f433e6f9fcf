/*
 * Asks the user to choose between two login options, showing a message and two buttons at a fixed
 * width and wrap-content height. Button labels come from the constructor or fall back to the
 * sdk_login_new and sdk_login_old strings, and an empty message is shown blank. Clicks go to a
 * SDKDialog.Two listener, which then decides whether to dismiss. With no listener, either button
 * simply closes the dialog.
 */
package com.alritra.gamesdk.dialog.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alritra.gamesdk.dialog.SDKDialog;
import com.alritra.gamesdk.util.ResourceUtil;

public class AlriTraLoginConfirmDialog extends AlriTraDialog {
    private String contentText = null;
    private int width = 0, height = 0;
    private TextView content, cancel, submit;
    private SDKDialog.Two listener;
    private String leftBtnText;
    private String rightBtnText;

    /**
     * leftBtn labels the cancel view and rightBtn labels the submit view.
     */
    public AlriTraLoginConfirmDialog(Context context, int styleId, String content, String leftBtn, String rightBtn) {
        super(context, styleId);
        this.contentText = content;
        this.leftBtnText = leftBtn;
        this.rightBtnText = rightBtn;
    }

    @Override
    protected View getContentView() {
        return getLayoutInflater().inflate(getLayoutId("sdk_dialog_login_confirm"), null);
    }

    @Override
    protected void bindView() {
        width = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_width_success");
        height = WindowManager.LayoutParams.WRAP_CONTENT;
        setSize(width, height);
        // Passes the listener held at this moment, so setListener must be called before show for
        // the close button to report onClose.
        bindCloseBtn(this, "sdk_image_close", listener);
        content = (TextView) findViewById("content");
        submit = (TextView) findViewById("submit");
        cancel = (TextView) findViewById("cancel");
        setClickListener(submit);
        setClickListener(cancel);
        refreshView();
    }

    private void refreshView() {
        if ( content != null ) {
            content.setText(TextUtils.isEmpty(contentText) ? "" : contentText);
        }
        if ( submit != null ) {
            // The right button is submit and the left is cancel. Each label falls back to its
            // resource string when empty.
            submit.setText(TextUtils.isEmpty(rightBtnText) ? ResourceUtil.getString(getContext(),
                    "sdk_login_new") : rightBtnText);
        }
        if ( cancel != null ) {
            cancel.setText(TextUtils.isEmpty(leftBtnText) ? ResourceUtil.getString(getContext(),
                    "sdk_login_old") : leftBtnText);
        }
    }

    public void setListener(SDKDialog.Two listener) {
        this.listener = listener;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // The base class handles the close button before the two buttons are checked.
        super.onClick(v);
        if ( v.getId() == getId("submit") ) {
            // When a listener is present, it is responsible for dismissing. This branch leaves the
            // dialog open.
            if ( listener != null ) {
                // 1: 右侧按钮
                listener.onButtonClick(this, SDKDialog.Two.RIGHT);
            } else {
                dismiss();
            }
        } else if ( v.getId() == getId("cancel") ) {
            if ( listener != null ) {
                // 0: 左侧按钮
                listener.onButtonClick(this, SDKDialog.Two.LEFT);
            } else {
                dismiss();
            }
        }
    }
}
