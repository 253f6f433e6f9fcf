/*
 * Shows a title, a message and one button, sized from fixed width and height dimensions. An empty
 * title or button text falls back to the sdk_title and sdk_submit strings, and an empty message is
 * shown blank. The button reports to a SDKDialog.One listener if one is set, and otherwise closes
 * the dialog itself. The close button is wired through the base class.
 */
package com.alritra.gamesdk.dialog.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alritra.gamesdk.dialog.SDKDialog;
import com.alritra.gamesdk.util.ResourceUtil;

/**
 * 单button对话框
 */
public class AlriTraOneBtnDialog extends AlriTraDialog {

    private String titleText = null;
    private String contentText = null;
    private String btnText = null;
    private SDKDialog.One listener = null;
    private TextView title = null;
    private TextView content = null;
    private TextView submit = null;
    /**
     * Package-visible. Set in bindView from dimension resources.
     */
    int width = 0;
    int height = 0;
    
    public AlriTraOneBtnDialog(Context context, String titleText, String contentText, String btnText, int styleId) {
        super(context, styleId);
        this.titleText = titleText;
        this.contentText = contentText;
        this.btnText = btnText;
    }

    @Override
    protected View getContentView() {
        return getLayoutInflater().inflate(getLayoutId("sdk_dialog_one_btn"), null);
    }

    @Override
    protected void bindView() {
        width = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_width_success");
        height = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_height_one_btn");
        setSize(width, height);
        // Uses the listener held when bindView runs, so setListener must be called before show for
        // onClose to fire.
        bindCloseBtn(this, "sdk_image_close", listener);
        title = (TextView)findViewById("title");
        content = (TextView)findViewById("content");
        submit = (TextView)findViewById("submit");
        setClickListener(submit);
        refreshView();
    }

    private void refreshView() {
        if ( title != null ) {
            title.setText(TextUtils.isEmpty(titleText) ? ResourceUtil.getString(getContext(), "sdk_title") : titleText);
        }
        if ( content != null ) {
            content.setText(TextUtils.isEmpty(contentText) ? "" : contentText);
        }
        if ( submit != null ) {
            submit.setText(TextUtils.isEmpty(btnText) ? ResourceUtil.getString(getContext(), "sdk_submit") : btnText);
        }
    }

    public void setListener(SDKDialog.One l) {
        this.listener = l;
    }
    
    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if ( v.getId() == getId("submit")) {
            if ( listener != null ) {
                // The listener is responsible for dismissing, and the dialog stays open until it
                // does.
                listener.onButtonClick(this);
            } else {
                dismiss();
            }
        }
    }
    
}
