/*
 * Shows one payment option as a row with an icon, a name, a tip line and an optional special
 * label, all filled from a PayType by setPayTypeData. init inflates the item layout and caches its
 * child views. In the layout editor it does nothing, so those fields stay null. The icon is looked
 * up by a resource name derived from the pay type code, with a default image when none exists. The
 * tip line prefers a green bonus message over the type's own tips, which are shown in gray.
 */
package com.alritra.gamesdk.dialog.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.pay.model.PayType;
import com.alritra.gamesdk.util.ResourceUtil;

public class PayTypeButton extends RelativeLayout {

    /**
     * Shared by all instances and rewritten from the color resources by each instance's init. The
     * value is 0 until the first button is created outside edit mode.
     */
    private static int GREEN = 0;
    private static int GRAY = 0;

    /**
     * Prefix for the icon drawable name. PayTypeGroup uses the same prefix to log missing icons.
     */
    static final String SDK_PAY_ICON_PERFIX = "sdk_pay_type_icon_";

    static final String SDK_PAY_ICON_DEFAULT = "sdk_pay_type_item_default";

    private TextView specialText = null;

    private TextView paytypeName = null;

    private TextView paytypeTips = null;

    private ImageView payTypeIcon = null;

    private PayType payType;

    private Context context;

    public PayTypeButton(Context context) {
        super(context);
        init(context);
    }

    public PayTypeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            this.context = context;

            GREEN = getResources().getColor(ResourceUtil.getColorId(getContext(), "sdk_button_green"));
            GRAY = getResources().getColor(ResourceUtil.getColorId(getContext(), "sdk_text_grey"));

            int layoutId = ResourceUtil.getLayoutId(context, "sdk_pay_type_item");
            View view = View.inflate(context, layoutId, this);

            specialText = (TextView) findViewById(getId("pay_type_special"));
            paytypeName = (TextView) view.findViewById(getId("pay_type_name"));
            paytypeTips = (TextView) view.findViewById(getId("pay_type_tips"));
            payTypeIcon = (ImageView) view.findViewById(getId("pay_type_icon"));
            // The special label starts hidden and appears only when setSpecialText receives
            // non-empty text.
            specialText.setVisibility(View.GONE);
        }
    }

    private void setPayTypeTips(String tip, boolean isGreen) {
        if (TextUtils.isEmpty(tip) || paytypeTips == null) {
            paytypeTips.setText("");
        } else {
            paytypeTips.setTextColor(isGreen ? GREEN : GRAY);
            paytypeTips.setText(tip);
        }
    }

    private void setPayTypeName(String name) {
        if (TextUtils.isEmpty(name) || paytypeName == null) {
            paytypeName.setText("");
        } else {
            paytypeName.setText(name);
        }
    }

    private void setSpecialText(String text) {
        if (TextUtils.isEmpty(text) || paytypeName == null) {
            specialText.setVisibility(View.GONE);
        } else {
            specialText.setText(text);
            specialText.setVisibility(View.VISIBLE);
        }
    }

    private void setPayTypeIcon(String payType) {
        if (TextUtils.isEmpty(payType) || payTypeIcon == null) {
            return;
        }
        // A code such as "Bank.Card" becomes "bank_card", so the drawable looked up is
        // sdk_pay_type_icon_bank_card.
        String iconId = payType.toLowerCase().replace(".", "_");
        int drawableId = ResourceUtil.getDrawableId(context, SDK_PAY_ICON_PERFIX + iconId);
        // A non-positive id means no drawable of that name was found, so the default item image is
        // used instead.
        if (drawableId > 0) {
            payTypeIcon.setImageDrawable(getResources().getDrawable(drawableId));
        } else {
            payTypeIcon.setImageDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(context, SDK_PAY_ICON_DEFAULT)));
        }
    }

    public void setPayTypeData(PayType payType) {
        if (payType != null) {
            this.payType = payType;
            setPayTypeIcon(payType.paytype);
            // With no configured name, the paytype code is shown followed by a bracketed marker,
            // so the name is never blank.
            setPayTypeName(!TextUtils.isEmpty(payType.name) ? payType.name : payType.paytype + "[未配置支付名称]");
            String bonus = getExtraTip(payType.bonus);
            // A positive bonus takes priority: its message is shown in green, and otherwise tips
            // are shown in gray.
            if (!TextUtils.isEmpty(bonus)) {
                setPayTypeTips(bonus, true);
            } else {
                setPayTypeTips(payType.tips, false);
            }
            // Empty specialTips hides the label again, so a reused row does not keep an old label.
            setSpecialText(payType.specialTips);
        }
    }

    private String getExtraTip(int bonus) {

        // For a bonus of 5, the string "5" is substituted into the sdk_pay_type_extra_tip format.
        // A zero or negative bonus gives null, which the caller treats as no bonus.
        return bonus <= 0 ? null : String.format(SDKWrapper.getInstance().getStringData("sdk_pay_type_extra_tip"), String.valueOf(bonus));
    }

    private int getId(String key) {
        return ResourceUtil.getId(context, key);
    }

}
