/*
 * Shows a payment-failed dialog on top of the pay dialog base. It inflates its own sub-layout,
 * sizes itself by orientation, and fills the title, message and goods details from the pay data.
 * The number of pay types the product offers decides what the submit button says and does: with
 * more than one type the button hands control to the Fail listener, otherwise it just dismisses.
 * The listener must be set before the sub-view is created, because that is when it is passed to
 * the close button.
 */
package com.alritra.gamesdk.dialog.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritra.gamesdk.dialog.SDKDialog;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.model.PayType;
import com.alritra.gamesdk.util.ResourceUtil;
import com.alritra.gamesdk.util.SDKLog;

import java.util.ArrayList;

public class AlriTraPayFailedDialog extends AlriTraPayDialog {
    private TextView failedTip = null;
    private TextView submit = null;
    private TextView title = null;
    /**
     * Fail callback used for the close button and, when several pay types exist, for the submit
     * button.
     */
    private SDKDialog.Fail listener = null;
    private int width = 0;
    private int height = 0;
    private PayEventData.PayData payData = null;
    private String titleText = null;
    private String contentText = null;
    /**
     * Custom submit label used only when several pay types exist; when it is empty the label falls
     * back to the "another way" string resource.
     */
    private String btnText = null;
    /**
     * When false, the submit button is hidden and never gets a click listener.
     */
    private boolean showBtn;

    private AlriTraPayFailedDialog(Context context) {
        super(context);
    }

    /**
     * isShowBtn decides whether the submit button is shown at all. Title and content may be empty
     * and are then handled in refreshView.
     */
    public AlriTraPayFailedDialog(Context context, PayEventData.PayData data, String title, String content, boolean isShowBtn, int theme) {
        super(context, theme);
        payData = data;
        titleText = title;
        contentText = content;
        showBtn = isShowBtn;
    }

    private AlriTraPayFailedDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
    }

    @Override
    protected View onCreateSubView(LayoutInflater inflater, RelativeLayout container) {
        return inflater.inflate(getLayoutId("sdk_pay_failed_dialog"), container);
    }

    @Override
    protected void onSubViewCreated(View subView) {
        SDKLog.i("AlriTraPayFailedDialog");
        // Portrait uses a width meant for the failed dialog, landscape the shared normal pay
        // width; the height is the same in both.
        if (!isLandscape) {
            width = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_p_width_failed");
        } else {
            width = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_width_normal");
        }
        height = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_height_normal");
		setSize(width, height);
        // The listener is passed by value here, so a listener set through setListener after this
        // point does not reach the close button.
        bindCloseBtn(this, "sdk_image_close", listener);
        failedTip = (TextView)findViewById("failed_tip");
        title = (TextView)findViewById("title");
        submit = (TextView)findViewById("submit");
        if (showBtn) {
            setClickListener(submit);
            submit.setVisibility(View.VISIBLE);
        } else {
            submit.setVisibility(View.GONE);
        }
        refreshView();
	}

    private void refreshView() {
        if (failedTip != null) {
            failedTip.setText(TextUtils.isEmpty(contentText) ? "" : contentText);
        }
        if (title != null) {
            // A null or empty title falls back to the sdk_pay_failed_title string, while an empty
            // content simply clears the message text.
            title.setText(TextUtils.isEmpty(titleText) ? ResourceUtil.getString(getContext(), "sdk_pay_failed_title") : titleText);
        }
        if (payData != null && payData.productInfo != null) {
            setGoodsName(payData.productInfo.prodName);
            setGoodsPrice(payData.productInfo.prodPrice);
            if (submit != null) {
                ArrayList<PayType> types = payData.productInfo.types;
                // Zero and one pay type both get the plain submit label, since in both cases a
                // submit click only dismisses. With, say, three types the label is btnText or the
                // "another way" string.
                if (types == null || types.size() <= 0) {
                    submit.setText(ResourceUtil.getString(getContext(), "sdk_submit"));
                } else if (types.size() == 1) {
                    submit.setText(ResourceUtil.getString(getContext(), "sdk_submit"));
                } else {
                    submit.setText(TextUtils.isEmpty(btnText) ? ResourceUtil.getString(getContext(), "sdk_pay_dialog_another_way") : btnText);
                }
            }
        }
    }

    @Override
	public void onClick(View v) {
        super.onClick(v);
        // Example: with two pay types, a submit click calls listener.onButtonClick and leaves the
        // dialog open for the listener; with one type, no types or no product data it dismisses.
        // With several types and no listener the click does nothing.
        if (v.getId() == getId("submit") && payData != null && payData.productInfo != null) {
            ArrayList<PayType> types = payData.productInfo.types;
            if (types != null && types.size() > 0) {
                if (types.size() == 1) {
                    dismiss();
                } else if (listener != null){
                    listener.onButtonClick(this);
                }
            } else {
                dismiss();
            }
        } else if (v.getId() == getId("submit")) {
            dismiss();
        }
    }

    public SDKDialog.Fail getListener() {
        return listener;
    }

    public void setListener(SDKDialog.Fail listener) {
        this.listener = listener;
    }

}
