/*
 * Frames payment dialogs. It inflates a shared layout with goods name, price and services fields,
 * and asks the subclass to inflate its own content into the sdk_sub_container area. getContentView
 * runs before bindView, so subView exists when onSubViewCreated is called, after the frame's text
 * fields have been found. Lookups by name search only the sub view, so the frame's fields are
 * reached through the setters.
 */
package com.alritra.gamesdk.dialog.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 
 * 支付对话框基类
 */
public abstract class AlriTraPayDialog extends AlriTraDialog {
    
    private View root = null;
    
    private RelativeLayout sub = null;
    
    private View subView = null;
    
    private TextView goodsName = null;
    
    private TextView goodsPrice = null;
    
    private TextView servicesInfo = null;
    
    /**
     * Appended to the price text, so "6" shows as "6元".
     */
    private static final String PRICE_ENDFIX = "元";
    
    public AlriTraPayDialog(Context context) {
        super(context);
    }

    public AlriTraPayDialog(Context context, int theme) {
        super(context, theme);
    }

    public AlriTraPayDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected View getContentView() {
        LayoutInflater inflater = getLayoutInflater();
        root = inflater.inflate(getLayoutId("sdk_dialog_pay"), null);
        sub = (RelativeLayout)root.findViewById(getId("sdk_sub_container"));
        // The subclass's view is kept for name lookups and passed back in onSubViewCreated.
        subView = onCreateSubView(inflater, sub);
        return root;
    }

    @Override
    protected void bindView() {
        // 获取控件
        goodsName = (TextView)root.findViewById(getId("sdk_text_goods_name"));
        goodsPrice = (TextView)root.findViewById(getId("sdk_text_goods_price"));
        servicesInfo = (TextView)root.findViewById(getId("sdk_text_services"));
        // Called last, so subclasses can already use setGoodsName and setGoodsPrice.
        onSubViewCreated(subView);
    }

    @Override
    public View findViewById(String ref) {
        // Returns null before getContentView has run or when the subclass returned no view.
        return subView != null ? subView.findViewById(getId(ref)) : null;
    }
    
    protected abstract View onCreateSubView(LayoutInflater inflater, RelativeLayout parent);
    
    protected abstract void onSubViewCreated(View sub);
    
    /**
     * The setters do nothing until bindView has found the frame's fields.
     */
    public void setGoodsName(String name) {
        if ( goodsName != null ) {
            goodsName.setText(name);
        }
    }
    
    public void setGoodsPrice(String price) {
        if ( goodsPrice != null ) {
            goodsPrice.setText(price + PRICE_ENDFIX);
        }
    }
    
    public void setServicesInfo(String info) {
        if ( servicesInfo != null ) {
            servicesInfo.setText(info);
        }
    }
    
}
