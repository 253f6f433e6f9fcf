/*
 * Builds, wires and shows each SDK dialog through static methods. Each full overload constructs
 * the dialog view with one shared style id, attaches the caller's SDKDialog callback, calls show()
 * and returns the dialog already on screen. The shorter overloads only fill in nulls or defaults
 * and delegate to the full one. Methods without a Context, and all the payment dialogs, take the
 * current activity from SDKWrapper. The style id is read once, when the class is first loaded, so
 * SDKWrapper must already hold an activity by then.
 */
package com.alritra.gamesdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.dialog.view.AlriTraCardPayDialog;
import com.alritra.gamesdk.dialog.view.AlriTraLoadingDialog;
import com.alritra.gamesdk.dialog.view.AlriTraLoginConfirmDialog;
import com.alritra.gamesdk.dialog.view.AlriTraOneBtnDialog;
import com.alritra.gamesdk.dialog.view.AlriTraPayExchangeDialog;
import com.alritra.gamesdk.dialog.view.AlriTraPayFailedDialog;
import com.alritra.gamesdk.dialog.view.AlriTraPaySuccessDialog;
import com.alritra.gamesdk.dialog.view.AlriTraPayTypeDialog;
import com.alritra.gamesdk.dialog.view.AlriTraPayWaitingDialog;
import com.alritra.gamesdk.dialog.view.AlriTraProtocolDialog;
import com.alritra.gamesdk.dialog.view.AlriTraSMSPayDialog;
import com.alritra.gamesdk.dialog.view.AlriTraTwoBtnDialog;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.model.ProductInfo;
import com.alritra.gamesdk.util.ResourceUtil;

public class DialogFactory {

    /**
     * Resolved a single time, at class initialisation, against whatever activity SDKWrapper holds
     * at that moment. Every dialog built here reuses this id, even when it is created with a
     * different Context.
     */
    private static int styleId = ResourceUtil.getStyleId(SDKWrapper.getInstance().getAct(), "sdk_dialog_style");

    /**
     * Reads SDKWrapper's current activity at call time, not at class load.
     */
    public static Dialog loading() {
        return loading(SDKWrapper.getInstance().getAct(), null, null, true);
    }

    public static Dialog loading(Context context, String msg) {
        return loading(context, msg, null, true);
    }

    public static Dialog loading(String msg) {
        return loading(SDKWrapper.getInstance().getAct(), msg, null, true);
    }

    public static Dialog loading(Context context) {
        return loading(context, null, null, true);
    }

    /**
     * autoDismiss is passed through to AlriTraLoadingDialog unchanged; the shorter overloads always
     * pass true and a null drawable.
     */
    public static Dialog loading(Context context, String msg, Drawable drawable, boolean autoDismiss) {
        AlriTraLoadingDialog dialog = new AlriTraLoadingDialog(context, msg, drawable, autoDismiss, styleId);
        // Shown before it is returned, so the caller receives a dialog that is already visible.
        dialog.show();
        return dialog;
    }

    public static Dialog createOneButtonDialog(String content, SDKDialog.One one) {
        return createOneButtonDialog(SDKWrapper.getInstance().getAct(), content, one);
    }

    public static Dialog createOneButtonDialog(Context context, String content, SDKDialog.One one) {
        return createOneButtonDialog(context, null, content, null, one);
    }

    public static Dialog createOneButtonDialog(Context context, String title, String content, SDKDialog.One one) {
        return createOneButtonDialog(context, title, content, null, one);
    }

    /**
     * Null title or button text is passed through as is; the shorter overloads rely on
     * AlriTraOneBtnDialog handling null for those fields.
     */
    public static Dialog createOneButtonDialog(Context context, String title, String content, String btnText, SDKDialog.One one) {
        AlriTraOneBtnDialog dialog = new AlriTraOneBtnDialog(context, title, content, btnText, styleId);
        // The listener is set before show(), the same order every factory method here follows.
        dialog.setListener(one);
        dialog.show();
        return dialog;
    }

    public static Dialog createTwoButtonsDialog(String content, SDKDialog.Two two) {
        return createTwoButtonsDialog(SDKWrapper.getInstance().getAct(), content, two);
    }

    public static Dialog createTwoButtonsDialog(Context context, String content, SDKDialog.Two two) {
        // Passes null for the title and both button labels, so AlriTraTwoBtnDialog decides what
        // they show.
        return createTwoButtonsDialog(context, null, content, null, null, two);
    }

    public static Dialog createTwoButtonsDialog(Context context, String title, String content, SDKDialog.Two two) {
        return createTwoButtonsDialog(context, title, content, null, null, two);
    }

    public static Dialog createTwoButtonsDialog(Context context, String title, String content, String leftBtnText, String rightBtnText, SDKDialog.Two two) {
        AlriTraTwoBtnDialog dialog = new AlriTraTwoBtnDialog(context, title, content, leftBtnText, rightBtnText, styleId);
        dialog.setListener(two);
        dialog.show();
        return dialog;

    }

    /**
     * Title and content are both null here. The waiting dialog has no Context overload and always
     * uses SDKWrapper's activity.
     */
    public static Dialog createPayWaitingDialog(ProductInfo productInfo, SDKDialog.Base base) {
        return createPayWaitingDialog(productInfo, null, null, base);
    }

    public static Dialog createPayWaitingDialog(ProductInfo productInfo, String content, SDKDialog.Base base) {
        return createPayWaitingDialog(productInfo, null, content, base);
    }

    public static Dialog createPayWaitingDialog(ProductInfo productInfo, String title, String content, SDKDialog.Base base) {
        AlriTraPayWaitingDialog dialog = new AlriTraPayWaitingDialog(SDKWrapper.getInstance().getAct(), productInfo, title, content, styleId);
        dialog.setListener(base);
        dialog.show();
        return dialog;
    }

    public static Dialog createPayFailDialog(PayEventData.PayData payData, String content, SDKDialog.Fail fail) {
        return createPayFailDialog(payData, null, content, fail);
    }

    public static Dialog createPayFailDialog(PayEventData.PayData payData, String title, String content, SDKDialog.Fail fail) {
        // Defaults showBtn to true, so both shorter overloads ask for the button.
        return createPayFailDialog(payData, title, content, true, fail);
    }

    /**
     * showBtn goes to AlriTraPayFailedDialog unchanged. Fail adds nothing to One, so its button
     * callback receives only the dialog.
     */
    public static Dialog createPayFailDialog(PayEventData.PayData payData, String title, String content, boolean showBtn, SDKDialog.Fail fail) {
        AlriTraPayFailedDialog dialog = new AlriTraPayFailedDialog(SDKWrapper.getInstance().getAct(), payData, title, content, showBtn, styleId);
        dialog.setListener(fail);
        dialog.show();
        return dialog;
    }

    /**
     * Returns the concrete AlriTraPayTypeDialog type rather than Dialog, so callers can reach its
     * own methods.
     */
    public static AlriTraPayTypeDialog createPayTypesDialog(PayEventData.PayData data, SDKDialog.More more) {
        AlriTraPayTypeDialog dialog = new AlriTraPayTypeDialog(SDKWrapper.getInstance().getAct(), data, styleId);
        dialog.setListener(more);
        dialog.show();
        return dialog;
    }


    public static Dialog createCardPayDialog(PayEventData.PayData payData, SDKDialog.Card card) {
        AlriTraCardPayDialog dialog = new AlriTraCardPayDialog(SDKWrapper.getInstance().getAct(), payData, styleId);
        dialog.setListener(card);
        dialog.show();
        return dialog;
    }

    /**
     * The SMS callback extends Two, so besides onGetCode it also gets the two-button events and
     * onClose.
     */
    public static Dialog createSMSPayDialog(PayEventData.PayData payData, SDKDialog.SMS sms) {
        AlriTraSMSPayDialog dialog = new AlriTraSMSPayDialog(SDKWrapper.getInstance().getAct(), payData, styleId);
        dialog.setListener(sms);
        dialog.show();
        return dialog;
    }

    public static Dialog createPaySucessDialog(SDKDialog.One one) {
        AlriTraPaySuccessDialog dialog = new AlriTraPaySuccessDialog(SDKWrapper.getInstance().getAct(), styleId);
        dialog.setListener(one);
        // Type 1 is fixed for every success dialog made here and is set before show().
        dialog.setType(1);
        dialog.show();
        return dialog;
    }

    /**
     * prodName and icon go straight to the view. The callback is a Base, so it can only hear
     * onClose.
     */
    public static Dialog createPayExchangeDialog(String prodName, String icon, SDKDialog.Base base) {
        AlriTraPayExchangeDialog dialog = new AlriTraPayExchangeDialog(SDKWrapper.getInstance().getAct(), prodName, icon, styleId);
        dialog.setListener(base);
        dialog.show();
        return dialog;
    }

    /**
     * Unlike the payment dialogs, this one uses the caller's Context. Its Base callback exposes
     * only onClose.
     */
    public static Dialog createProtocolDialog(Context context, String url, SDKDialog.Base two) {
        AlriTraProtocolDialog dialog = new AlriTraProtocolDialog(context, url, styleId);
        dialog.setListener(two);
        dialog.show();
        return dialog;
    }

    public static Dialog createLoginConfirmDialog(Context context, String content, SDKDialog.Two two) {
        // Null button labels leave the label text to AlriTraLoginConfirmDialog.
        return createLoginConfirmDialog(context, content, null, null, two);
    }

    public static Dialog createLoginConfirmDialog(Context context, String content, String leftText, String rightText, SDKDialog.Two two) {
        // This constructor takes styleId as its second argument, before the content and labels;
        // every other view here takes it last.
        AlriTraLoginConfirmDialog dialog = new AlriTraLoginConfirmDialog(context, styleId, content, leftText, rightText);
        dialog.setListener(two);
        dialog.show();
        return dialog;
    }
}
