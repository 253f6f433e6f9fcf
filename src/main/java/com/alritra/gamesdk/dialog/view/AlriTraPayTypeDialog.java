/*
 * Lets the user pick a payment method for a product. The sub-view holds a PayTypeGroup listing the
 * product's pay types; picking one writes it into the held PayData and passes that object to the
 * More listener. When the group reports its footer going invisible, the dialog checks whether the
 * list still fits and switches to a taller fixed height if it does not. setData swaps the pay data
 * afterwards and redraws the name, price and list.
 */
package com.alritra.gamesdk.dialog.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alritra.gamesdk.dialog.SDKDialog;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.model.PayType;
import com.alritra.gamesdk.pay.model.ProductInfo;
import com.alritra.gamesdk.util.ResourceUtil;
import com.alritra.gamesdk.util.SDKLog;

import java.util.ArrayList;

public class AlriTraPayTypeDialog extends AlriTraPayDialog {
    private SDKDialog.More listener = null;
    private ProductInfo productInfo = null;
    private PayTypeGroup payTypeList = null;
    private int width = 0;
    private int height = 0;
    /**
     * Flips between 1 and -1 in refreshLayout, so successive calls nudge the width in opposite
     * directions.
     */
    private int px = 1;
    private PayEventData.PayData data;

    private AlriTraPayTypeDialog(Context context) {
        super(context);
    }

    /**
     * data must be non-null, because its productInfo is read right away.
     */
    public AlriTraPayTypeDialog(Context context, PayEventData.PayData data, int theme) {
        super(context, theme);
        this.data = data;
        productInfo = data.productInfo;
    }

    private AlriTraPayTypeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected View onCreateSubView(LayoutInflater inflater, RelativeLayout container) {
        return inflater.inflate(getLayoutId("sdk_pay_type_dialog"), container);
    }

    @Override
    protected void onSubViewCreated(View subView) {
        SDKLog.i("AlriTraPayTypeDialog");
        if (!isLandscape) {
            width = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_p_width_normal");
        } else {
            width = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_width_normal");
        }
        height = ResourceUtil.getDimens(getContext(), "sdk_pay_dialog_height_normal");
		setSize(width, height);
        // The listener is passed by value here, so it must be set before the sub-view is created
        // to reach the close button.
        bindCloseBtn(this, "sdk_image_close", listener);
        payTypeList = (PayTypeGroup)findViewById("pay_type_list");
        payTypeList.setPayTypeItemClickListener(new PayTypeGroup.PayTypeItemClickListener() {
            @Override
            public void onItemClick(PayType type) {
                if (listener != null) {
                    // The chosen type is stored on the same PayData object the dialog holds, so
                    // both the listener and getData see it. With no listener set, the choice is
                    // not recorded.
                    AlriTraPayTypeDialog.this.data.payType = type;
                    listener.onButtonClick(AlriTraPayTypeDialog.this, AlriTraPayTypeDialog.this.data);
                }
            }
        });
        payTypeList.setOnFooterInvisibleListener(new PayTypeGroup.OnFooterInvisibleListener() {
            @Override
            public void onInvisible() {
                resetSize();
            }
        });
        refreshViewState();
	}

    private void refreshViewState() {
        if (productInfo != null) {
            setGoodsName(productInfo.prodName);
            setGoodsPrice(productInfo.prodPrice);
            setPayTypes(productInfo.types);
        }
    }

    /**
     * Example: 4 types at an item height of 50 with a margin of 20 need 20*2+200 = 240. If the
     * normal height is 220, the dialog grows to sdk_pay_type_dialog_height_all; otherwise the size
     * stays. The width keeps its orientation value.
     */
    private void resetSize() {
        int count = 0;
        if (productInfo != null) {
            count = productInfo.types.size();
        }
        int item = ResourceUtil.getDimens(getContext(), "sdk_dialog_pay_type_list_item_height");
        int listHeight = count * item;;
        int padding = ResourceUtil.getDimens(getContext(), "sdk_pay_type_dialog_group_margin");
        if (padding * 2 + listHeight > height) {
            int newHeight = ResourceUtil.getDimens(getContext(), "sdk_pay_type_dialog_height_all");
            setSize(width, newHeight);
            SDKLog.i("resize:[" + newHeight + "]");
        }
    }

    public SDKDialog.More getListener() {
        return listener;
    }

    public void setListener(SDKDialog.More listener) {
        this.listener = listener;
    }

    /**
     * Before the sub-view exists payTypeList is null, so the list update is skipped.
     * onSubViewCreated later runs refreshViewState with the stored productInfo.
     */
    public void setData(PayEventData.PayData data) {
        this.data = data;
        this.productInfo = data.productInfo;
        refreshViewState();
    }

    private void setPayTypes(ArrayList<PayType> data) {
        if (payTypeList != null) {
            payTypeList.setData(data);
        }
    }
    public PayEventData.PayData getData() {
        return data;
    }

    /**
     * Each call flips px, so the widths go width-1, width+1, width-1 and so on. Consecutive calls
     * never pass the same width twice in a row, while the height stays fixed.
     */
    public void refreshLayout() {
        px = - px;
        SDKLog.i("DOT", String.valueOf(width + px));
        setSize(width + px, height);
    }
}
