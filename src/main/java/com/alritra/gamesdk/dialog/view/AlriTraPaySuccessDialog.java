/*
 * Shows the payment-success dialog in one of three layouts chosen by an integer type: plain
 * success, an extra offer, or an exchange notice. bindView sizes the dialog by orientation, looks
 * up its views and applies the title, content, tip and button text for that type from string
 * resources. setType therefore has to be called before binding for the type to take effect. The
 * submit button forwards to the One listener, and the close button gets whatever listener was set
 * when binding ran.
 */
package com.alritra.gamesdk.dialog.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritra.gamesdk.dialog.SDKDialog;
import com.alritra.gamesdk.util.ResourceUtil;
import com.alritra.gamesdk.util.SDKLog;

public class AlriTraPaySuccessDialog extends AlriTraDialog {
    private int width = 0;
    private int height = 0;
    private String contentText = null;
    private String tipText = null;
    /**
     * One of TYPE_NORMAL, TYPE_EXTRA or TYPE_EXCHANGE; any other value leaves the texts and
     * visibility of the inflated layout untouched.
     */
    private int type = 0;
    private TextView content = null;
    private TextView tips = null;
    private TextView title = null;
    private TextView submit = null;
    private ImageView logo = null;
    private SDKDialog.One listener = null;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_EXTRA = 1;
    public static final int TYPE_EXCHANGE = 2;

    private AlriTraPaySuccessDialog(Context context) {
        super(context);
    }

    public AlriTraPaySuccessDialog(Context context, int theme) {
        super(context, theme);
    }

    private AlriTraPaySuccessDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected View getContentView() {
        return getLayoutInflater().inflate(getLayoutId("sdk_pay_success_dialog"), null);
    }

    @Override
    protected void bindView() {
        SDKLog.i("AlriTraPaySuccessDialog" + isLandscape);
        // Portrait takes a success-specific width, landscape the shared normal pay width; the
        // height is common to both.
        if (!isLandscape) {
            width = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_p_width_success");
        } else {
            width = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_width_normal");
        }
        height = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_height_normal");
		setSize(width, height);
        // Receives the listener's value at bind time, so a later setListener does not reach the
        // close button.
        bindCloseBtn(this, "sdk_image_close", listener);
        logo = (ImageView)findViewById("goods_logo");
        content = (TextView)findViewById("content");
        tips = (TextView)findViewById("tips");
        title = (TextView)findViewById("title");
        submit = (TextView)findViewById("submit");
        setClickListener(submit);
        String submitTextDefault = getString("sdk_submit");
        switch (type) {
            // The exchange layout keeps the title from the layout resource and shows only the tip
            // line with the default submit label.
            case TYPE_EXCHANGE:
                content.setVisibility(View.GONE);
                tips.setVisibility(View.VISIBLE);
                tips.setText(getString("sdk_pay_exchange_tip"));
                submit.setText(submitTextDefault);
                break;
            // Only the extra layout shows both content and tip, and it replaces the button label
            // with the exchange action text.
            case TYPE_EXTRA:
                title.setText(getString("sdk_pay_exchange_title"));
                content.setVisibility(View.VISIBLE);
                content.setText(getString("sdk_pay_extra_content"));
                tips.setVisibility(View.VISIBLE);
                tips.setText(getString("sdk_pay_extra_tip"));
                submit.setText(ResourceUtil.getString(getContext(), "sdk_pay_extra_exchange"));
                break;
            case TYPE_NORMAL:
                title.setText(getString("sdk_pay_success_title"));
                submit.setText(submitTextDefault);
                content.setVisibility(View.GONE);
                tips.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The listener is called for submit whatever the type; this method does not dismiss the
        // dialog itself.
        if (v.getId() == getId("submit") && listener != null) {
            listener.onButtonClick(this);
        }
    }

    public void setContent(String content) {
        contentText = content;
    }

    public void setTips(String tips) {
        tipText = tips;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setListener(SDKDialog.One listener) {
        this.listener = listener;
    }
    private String getString(String name) {
        return ResourceUtil.getString(getContext(), name);
    }
}
