/*
 * Collects a phone number and SMS code to pay by SMS. Two TextWatchers keep trimmed copies of the
 * inputs in phoneNumber and smsCode, and the CodeButton asks for a code only once the phone number
 * validates. Code requests and both buttons are forwarded to the SMS listener. The price shown is
 * the order's charge total, and an "another way" link appears only when the product has more than
 * one pay type. The listener must be set before the sub-view is created for the close button to
 * receive it.
 */
package com.alritra.gamesdk.dialog.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritra.gamesdk.dialog.SDKDialog;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.login.view.CodeButton;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.pay.model.ProductInfo;
import com.alritra.gamesdk.util.ResourceUtil;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.SDKValid;

public class AlriTraSMSPayDialog extends AlriTraPayDialog implements CodeButton.CodeListener {
	private SDKDialog.SMS listener = null;
    private CodeButton codeButton = null;
    private int width = 0;
    private int height = 0;
    private EditText codeEdit = null;
    private TextView anotherWay = null;
    private TextView submit = null;
    private EditText phone = null;
    private PayEventData.PayData payData = null;
    private ProductInfo productInfo = null;
    private OrderInfo orderInfo = null;
    private String phoneNumber = null;
    private String smsCode = null;

	private AlriTraSMSPayDialog(Context context) {
		super(context);
	}

	/**
	 * data must be non-null; its product and order info are copied into fields at construction.
	 */
	public AlriTraSMSPayDialog(Context context, PayEventData.PayData data, int theme) {
		super(context, theme);
		payData = data;
        productInfo = data.productInfo;
        orderInfo = data.orderInfo;
	}

	private AlriTraSMSPayDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected View onCreateSubView(LayoutInflater inflater, RelativeLayout container) {
		return inflater.inflate(getLayoutId("sdk_sms_pay_dialog"), container);
	}

	@Override
	protected void onSubViewCreated(View subView) {
        SDKLog.i("AlriTraSMSPayDialog" + isLandscape);
        if (!isLandscape) {
            width = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_p_width_normal");
        } else {
            width = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_width_normal");
        }
        // The height uses the card-sized dimension rather than the normal pay height, in both
        // orientations.
        height = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_height_card");
		setSize(width, height);
		findView();
        refreshView();
	}

    private void findView() {
        bindCloseBtn(this, "sdk_image_close", listener);
        codeButton = (CodeButton)findViewById("get_sms_code");
        codeEdit = (EditText)findViewById("sms_code");
        anotherWay = (TextView)findViewById("another_way");
        submit = (TextView)findViewById("submit");
        phone = (EditText)findViewById("phone");
        // Both inputs have focus cleared so neither holds focus when the dialog first shows.
        codeEdit.clearFocus();
        phone.clearFocus();
        codeButton.setListener(this);
        // The conditioner runs validatePhone with the tip on, so an invalid number shows a toast
        // and the CodeButton gets false.
        codeButton.setConditioner(new CodeButton.Conditioner() {
            @Override
            public boolean condition() {
                return validatePhone(true);
            }
        });
        phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A trimmed copy read by validation, by submit and by getPhoneNumber; it stays
                // null until the user types.
                phoneNumber = s.toString().trim();
            }
        });
		codeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
                smsCode = s.toString().trim();
			}
		});
        setClickListener(submit);
        setClickListener(anotherWay);
    }

    /**
     * With tip true an invalid number shows a toast asking for a correct phone number. Submit
     * passes false because it shows its own combined toast.
     */
    private boolean validatePhone(boolean tip) {
        boolean valid = SDKValid.validatePho(phoneNumber);
        if (!valid && tip) {
            SDKToast.Toast("请输入正确的手机号");
        }
        return valid;
    }
    
    private void refreshView(){
        if (productInfo != null) {
            setGoodsName(productInfo.prodName);
        }
        if (orderInfo != null) {
            // The price comes from the order's chargeTotal rather than the product's price.
            setGoodsPrice(orderInfo.chargeTotal);

            if (productInfo != null && productInfo.types != null) {

                // More than one type shows the link and exactly one hides it; an empty list leaves
                // its visibility as inflated.
                if (payData.productInfo.types.size() > 1) {
                    anotherWay.setVisibility(View.VISIBLE);
                } else if (payData.productInfo.types.size() == 1) {
                    anotherWay.setVisibility(View.GONE);
                }
            }
        }
    }

	public void setListener(SDKDialog.SMS listener) {
		this.listener = listener;
	}

    @Override
    public void onGetCode(int type) {
        if (listener != null) {
            listener.onGetCode(this, type);
        }
    }

    @Override
	public void onClick(View v) {
		super.onClick(v);
		// "Another way" maps to LEFT and a validated submit to RIGHT, using the button constants
		// of SDKDialog.Two.
		if (v.getId() == getId("another_way")) {
            if (listener != null) {
                listener.onButtonClick(this, SDKDialog.Two.LEFT);
            }
        } else if (v.getId() == getId("submit")) {
            // Example: with a valid phone but an empty code, the toast asks for both phone and
            // code and the listener is not called.
            if (TextUtils.isEmpty(smsCode) || !validatePhone(false)) {
                SDKToast.Toast("请输入手机号和验证码");
            } else if (listener != null){
                listener.onButtonClick(this, SDKDialog.Two.RIGHT);
            }
        }
    }
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSmsCode() {
        return smsCode;
    }

    /**
     * Setting the text fires the code field's TextWatcher, so smsCode is updated too. Empty codes,
     * and calls made before the view exists, are ignored.
     */
    public void setCode(String code) {
        if (!TextUtils.isEmpty(code) && codeEdit != null) {
            codeEdit.setText(code);
        }
    }
}
