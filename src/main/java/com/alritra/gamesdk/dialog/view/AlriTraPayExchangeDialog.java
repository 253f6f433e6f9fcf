/*
 * Shows an exchange notice that names the product in a formatted tip and loads its icon from a
 * URL. It reuses the pay success layout, hides its content text, shows the tip, and sizes the
 * dialog by orientation. The submit button only dismisses. A SDKDialog.Base listener, if set
 * before show, is told only when the close button is used.
 */
package com.alritra.gamesdk.dialog.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritra.gamesdk.dialog.SDKDialog;
import com.alritra.gamesdk.util.AsyncImageLoader;
import com.alritra.gamesdk.util.ResourceUtil;
import com.alritra.gamesdk.util.SDKLog;

/**
 * 兑换提示对话框
 */
public class AlriTraPayExchangeDialog extends AlriTraDialog {

    private int width = 0;
    private int height = 0;

    private TextView content = null;
    private TextView tips = null;
    private TextView title  =  null;
    private TextView submit = null;
    private ImageView logo = null;
    private SDKDialog.Base listener = null;
    private String proName;
    private String icon;

    @SuppressWarnings("unused")
    private AlriTraPayExchangeDialog(Context context) {
        super(context);
    }

    public AlriTraPayExchangeDialog(Context context, String proName, String icon, int styleId) {
        super(context, styleId);
        this.proName = proName;
        this.icon = icon;
    }

    @SuppressWarnings("unused")
    private AlriTraPayExchangeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected View getContentView() {
        return getLayoutInflater().inflate(getLayoutId("sdk_pay_success_dialog"), null);
    }

    @Override
    protected void bindView() {
        SDKLog.i("AlriTraPayExchangeDialog" + isLandscape);
        // The width follows the base class orientation flag, and the height is one fixed
        // dimension.
        if ( !isLandscape ) {
            width = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_p_width_normal");
        } else {
            width = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_width_normal");
        }
        height = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_height_normal");
        setSize(width, height);
        // Binds whatever listener is set at this moment. A listener set after show is not seen by
        // the close button.
        bindCloseBtn(this, "sdk_image_close", listener);
        logo = (ImageView) findViewById("goods_logo");
        content  =  (TextView)findViewById("content");
        tips = (TextView) findViewById("tips");
        title  =  (TextView)findViewById("title");
        submit  = (TextView)findViewById("submit");
        setClickListener(submit);
        String submitTextDefault = getString("sdk_submit");
        title.setText( getString("sdk_pay_exchange_title"));
        // The content text is hidden and the tip is shown in its place.
        content.setVisibility(View.GONE);
        tips.setVisibility(View.VISIBLE);
        // proName is the only argument given to the sdk_pay_exchange_tip format string.
        tips.setText(String.format(getString("sdk_pay_exchange_tip"), proName));
        submit.setText( submitTextDefault);
        loadIcon(icon);
    }

    private void loadIcon(String logoUrl) {
        // No load starts for an empty or null URL, which leaves the layout's own image in place.
        if (!TextUtils.isEmpty(logoUrl)) {
            AsyncImageLoader.getInstance().load(logo, logoUrl);
        }
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Submit closes the dialog without calling the listener.
        if ( v.getId() == getId("submit")) {
            dismiss();
        }
    }

    public void setListener(SDKDialog.Base l) {
        this.listener = l;
    }

    /**
     * Looks up a string resource by name in this dialog's context.
     */
    private String getString(String resId) {
        return ResourceUtil.getString(getContext(), resId);
    }
}
