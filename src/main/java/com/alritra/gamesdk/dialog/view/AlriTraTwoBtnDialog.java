package com.alritra.gamesdk.dialog.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alritra.gamesdk.util.ResourceUtil;

/**
 * The login-confirm dialog with a title: layout sdk_dialog_two_btn, left button "cancel" reports
 * SDKDialog.Two.LEFT (0), right button "submit" reports RIGHT (1). Empty texts fall back to
 * sdk_title, sdk_cancel and sdk_submit.
 */
public class AlriTraTwoBtnDialog extends AlriTraLoginConfirmDialog {
    private String titleText = null;

    public AlriTraTwoBtnDialog(Context context, String title, String content, String leftBtnText, String rightBtnText, int styleId) {
        super(context, styleId, content,
                TextUtils.isEmpty(leftBtnText) ? ResourceUtil.getString(context, "sdk_cancel") : leftBtnText,
                TextUtils.isEmpty(rightBtnText) ? ResourceUtil.getString(context, "sdk_submit") : rightBtnText);
        this.titleText = title;
    }

    @Override
    protected View getContentView() {
        return getLayoutInflater().inflate(getLayoutId("sdk_dialog_two_btn"), null);
    }

    @Override
    protected void bindView() {
        super.bindView();
        TextView title = (TextView) findViewById("title");
        if (title != null) {
            title.setText(TextUtils.isEmpty(titleText) ? ResourceUtil.getString(getContext(), "sdk_title") : titleText);
        }
    }
}
