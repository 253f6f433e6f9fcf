/*
 * Shows a waiting-for-payment dialog with the product's name and price, a title and a tip line.
 * Title and tip come from the constructor when non-empty and otherwise from default string
 * resources. The Base listener is handed to the close button only when the sub-view is created, so
 * it must be set before then.
 */
package com.alritra.gamesdk.dialog.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritra.gamesdk.dialog.SDKDialog;
import com.alritra.gamesdk.pay.model.ProductInfo;
import com.alritra.gamesdk.util.ResourceUtil;
import com.alritra.gamesdk.util.SDKLog;

public class AlriTraPayWaitingDialog extends AlriTraPayDialog {
    private ProductInfo productInfo;
    private String titleText, contentText;
    private TextView tip = null;
    private TextView title = null;
    private SDKDialog.Base listener = null;
    private int width = 0;
    private int height = 0;
    /**
     * The public constructor takes an Activity rather than any Context. productInfo may be null,
     * in which case the goods name and price are not set.
     */
    public AlriTraPayWaitingDialog(Activity context, ProductInfo productInfo, String title, String content, int theme) {
        super(context, theme);
        this.productInfo = productInfo;
        this.titleText = title;
        this.contentText = content;
    }

    private AlriTraPayWaitingDialog(Context context) {
        super(context);
    }

    private AlriTraPayWaitingDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
    }

    @Override
    protected View onCreateSubView(LayoutInflater inflater, RelativeLayout container) {
        return inflater.inflate(getLayoutId("sdk_pay_waiting_dialog"), container);
    }

    @Override
    protected void onSubViewCreated(View subView) {
        SDKLog.i("AlriTraPayWaitingDialog");
        // Portrait and landscape use different widths; the height is the normal pay height in
        // both.
        if (!isLandscape) {
            width = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_p_width_normal");
        } else {
            width = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_width_normal");
        }
        height = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_height_normal");
		setSize(width, height);
        bindCloseBtn(this, "sdk_image_close", listener);
        tip = (TextView)findViewById("tip");
        title = (TextView)findViewById("title");
        refreshView();
	}

    private void refreshView() {
        if (productInfo != null) {
            setGoodsName(productInfo.prodName);
            setGoodsPrice(productInfo.prodPrice);
        }
        if (tip != null) {
            // Null or empty texts fall back to sdk_pay_waiting_tip0 for the tip and
            // sdk_pay_waiting_title for the title.
            tip.setText(!TextUtils.isEmpty(contentText) ? contentText : ResourceUtil.getString(getContext(), "sdk_pay_waiting_tip0"));
        }
        if (title != null) {
            title.setText(!TextUtils.isEmpty(titleText) ? titleText : ResourceUtil.getString(getContext(), "sdk_pay_waiting_title"));
        }
    }

    public SDKDialog.Base getListener() {
        return listener;
    }

    public void setListener(SDKDialog.Base listener) {
        this.listener = listener;
    }

}
