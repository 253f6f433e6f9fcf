/*
 * Shows a prepaid card payment form inside the pay dialog frame, with card number and password
 * fields, a denomination picker, a submit button and a link back to other payment methods. The
 * product from the pay data fills the header and sets the picker's limit. Two text watchers copy
 * the trimmed inputs into a CardInfo held by the dialog, and getCardInfo hands that object to the
 * caller. Clicks go to a SDKDialog.Card listener, which should be set before show, since the close
 * button binds whatever listener is held when the sub view is created.
 */
package com.alritra.gamesdk.dialog.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritra.gamesdk.dialog.SDKDialog;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.model.CardInfo;
import com.alritra.gamesdk.pay.model.ProductInfo;
import com.alritra.gamesdk.util.ResourceUtil;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;

/**
 *
 * 点卡支付对话框
 */
public class AlriTraCardPayDialog extends AlriTraPayDialog {

    /**
     * Separate from the base class flag and computed by this class's own init. It is true when the
     * screen width is at least its height.
     */
    private boolean isLandscape; // 横竖屏标记
    private ProductInfo productInfo = null;
    private PayEventData.PayData payData = null;
    /**
     * Collects the entered card data. The public constructor creates it, and the text watchers
     * overwrite its fields on every edit.
     */
    private CardInfo cardInfo = null;
    private SDKDialog.Card listener = null;
    private CardLevel cardLevel = null;
    private EditText number = null;
    private EditText password = null;
    private TextView anotherWay = null;
    private TextView submit = null;
    private int width = 0;
    private int height = 0;

    private AlriTraCardPayDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * The usable constructor. productInfo is read from payData right away, so payData must not be
     * null.
     */
    public AlriTraCardPayDialog(Context context, PayEventData.PayData payData, int styleId) {
        super(context, styleId);
        this.payData = payData;
        this.productInfo = payData.productInfo;
        this.cardInfo = new CardInfo();
        init(context);
    }

    private AlriTraCardPayDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Picks orientation by pixel size. 1080x1920 gives portrait (false), while 1920x1080 or a
     * square screen gives landscape (true).
     */
    private void init(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        if ( dm.widthPixels < dm.heightPixels ) {
            isLandscape = false;
        } else {
            isLandscape = true;
        }
    }

    @Override
    protected View onCreateSubView(LayoutInflater inflater, RelativeLayout parent) {
        return inflater.inflate(getLayoutId("sdk_card_pay_dialog"), parent);
    }

    @Override
    protected void onSubViewCreated(View sub) {
        SDKLog.i("AlriTraPayTypeDialog");
        // Portrait and landscape use different width dimensions, and the height dimension is
        // shared by both.
        if ( !isLandscape ) {
            width = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_p_width_normal");
        } else {
            width = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_width_normal");
        }
        height = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_height_card");
        setSize(width, height);
        bindCloseBtn(this, "sdk_image_close", listener);
        // findView must come before refreshView, because refreshView uses anotherWay and
        // cardLevel, which findView assigns.
        findView();
        refreshView();
    }

    private void findView() {
        cardLevel = (CardLevel)findViewById("card_level");
        number = (EditText)findViewById("card_number");
        password = (EditText)findViewById("card_password");
        number.clearFocus();
        password.clearFocus();
        number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The value is stored trimmed, so an entry of only spaces becomes empty and fails
				// validateInput.
				cardInfo.account = s.toString().trim();
			}
		});

        password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same handling as the number field: the trimmed text replaces the password on
				// each change.
				cardInfo.password = s.toString().trim();
			}
		});
        anotherWay = (TextView)findViewById("another_way");
        submit = (TextView)findViewById("submit");
        setClickListener(anotherWay);
        setClickListener(submit);
    }

    private void refreshView() {
        if ( productInfo != null ) {
            setGoodsName(productInfo.prodName);
            setGoodsPrice(productInfo.prodPrice);
            setLevel(productInfo.prodPrice);
            // One payment type hides the link to other ways and more than one shows it. An empty
            // or null list leaves the layout's own visibility.
            if ( productInfo.types != null ) {
                if ( productInfo.types.size() == 1 ) {
                    anotherWay.setVisibility(View.GONE);
                } else if ( productInfo.types.size() > 1 ) {
                    anotherWay.setVisibility(View.VISIBLE);
                }
            }
        }
    }

	/**
	 * Passes the product price string to CardLevel as its limit. Skipped when the card_level view
	 * is absent.
	 */
	private void setLevel(String price) {
        if ( cardLevel != null ) {
            cardLevel.setLimit(price);
        }
    }

    /**
     * Both account and password must be non-empty after trimming. Otherwise a toast is shown and
     * the submit is not passed on.
     */
    private boolean validateInput() {
        if ( TextUtils.isEmpty(cardInfo.account) || TextUtils.isEmpty(cardInfo.password)) {
            SDKToast.Toast(ResourceUtil.getString(getContext(), "sdk_card_input_error"));
            return false;
        }
        return true;
    }

    /**
     * amount is filled from the picker at call time as String.valueOf its current level. The
     * method returns the same CardInfo instance the watchers keep writing to.
     */
    public CardInfo getCardInfo() {
        if ( cardLevel != null ) {
            cardInfo.amount = String.valueOf(cardLevel.getCurrentLevel());
        }
        return cardInfo;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the close button first, notifying onClose and dismissing.
        super.onClick(v);
        if ( v.getId() == getId("another_way")) {
            if ( listener != null ) {
                // -1: 选择其他支付方式
                listener.onButtonClick(this, SDKDialog.Card.BACK);
            }
        } else if ( v.getId() == getId("submit")) {
            // With no listener set, neither button does more than validation, and the dialog stays
            // open.
            if ( validateInput() ) {
                if ( listener != null ) {
                    // 1: 提交
                    listener.onButtonClick(this, SDKDialog.Card.SUBMIT);
                }
            }
        }
    }

    public void setListener(SDKDialog.Card listener) {
        this.listener = listener;
    }

    public SDKDialog.Card getListener() {
        return listener;
    }

}
