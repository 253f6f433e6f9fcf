/*
 * Drives the mobile-binding screen. It reads an optional local account id from the launching
 * intent and loads that account from Realm into a wrapper. It then requests SMS codes, checks the
 * entered code and hands a returned token to LoginManager. From construction until free() it
 * listens on the event bus for a one-key bind failure and redraws the bind form when one arrives.
 * Whether an account id other than "0" was loaded decides between the bind-code request and the
 * plain register-code request, and changes the submit text and tip. initViews fills data and
 * canFinish, which the click handlers read.
 */
package com.alritra.gamesdk.login.activity.presenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.EventHandler;
import com.alritra.gamesdk.event.data.ViewEventData;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.activity.AlriTraBindMobAct;
import com.alritra.gamesdk.login.model.LocalLoginData;
import com.alritra.gamesdk.login.model.TokenResult;
import com.alritra.gamesdk.login.model.VerifyCodeModel;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.login.network.LoginNetMsgCenter;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.SDKValid;

import io.realm.Realm;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

public class BindMobilePresenter {

    /**
     * Intent extra keys shared by onDataSave and initViews, so the saved flag and account id use
     * the names initViews looks up.
     */
    private static final String KEY_CAN_FINISH = "can_finish";
    private static final String KEY_BIND_ID = "KEY_BIND_ID";
    private AlriTraBindMobAct activity;
    private final Subscription subscription;
    /**
     * Id of the local account to bind, read from the intent extras; stays null when the extra is
     * absent.
     */
    private String bindId = null;
    /**
     * Passed to the title setup, and decides whether back presses are handed to the activity.
     */
    private boolean canFinish;
    /**
     * Stays null unless initViews finds a Realm record for bindId; the id checks in this class all
     * guard against that null.
     */
    private LocalLoginDataWrapper data = null;
    /**
     * Collects the phone, SMS code and code type sent with each network request; the text and
     * click handlers fill it.
     */
    private ViewEventData.LoginClick loginData = new ViewEventData.LoginClick();

    /**
     * Subscribes at once, and free() is the only place the subscription is released.
     */
    public BindMobilePresenter(AlriTraBindMobAct activity) {
        this.activity = activity;
        //开始就订阅一键绑定失败事件
        subscription = EventBus.subscribe(
                "NET_ONEKEY_BIND_FAILED",
                new EventHandler<String>() {
                    @Override
                    public void call(String id) {
                        //绑定失败重新显示绑定view，带入原有的内容
                        BindMobilePresenter.this.activity.showBind();
                        // Reapplies the submit text, tip and listeners, so the form again reflects
                        // the loaded account.
                        initBindContainer();
                    }
                }
        );
    }

    /**
     * Writes the same two keys that initViews looks up in the intent extras.
     */
    public void onDataSave(Bundle data){
        data.putBoolean(KEY_CAN_FINISH, canFinish);
        data.putString(KEY_BIND_ID, bindId);
    }

    public void initViews() {
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle != null && bundle.containsKey(KEY_CAN_FINISH)) {
            canFinish = bundle.getBoolean(KEY_CAN_FINISH);
            SDKLog.i("KEY_CAN_FINISH = " + canFinish);
        }
        if (bundle != null && bundle.containsKey(KEY_BIND_ID)) {
            bindId = bundle.getString(KEY_BIND_ID);
            SDKLog.i(KEY_BIND_ID + " = " + bindId);
            // An empty id skips the database lookup and leaves data null.
            if (!TextUtils.isEmpty(bindId)) {
                Realm realm = Realm.getDefaultInstance();
                LocalLoginData realmData = realm.where(LocalLoginData.class).equalTo("id", bindId).findFirst();
                if (realmData != null) {
                    realmData.load();
                    if (data == null){
                        data = new LocalLoginDataWrapper();
                    }
                    // The record is copied into the wrapper before realm.close(), because Realm
                    // objects cannot be read once their instance is closed.
                    data.read(realmData);
                }
                realm.close();
            }
        }
        activity.initTitle(canFinish);
        activity.showBind();
        initBindContainer();
        // Unlike initBindContainer, this tip is set for any non-empty id, including "0".
        if (data != null && ! TextUtils.isEmpty(data.getId())) {
            String tip = activity.getString("sdk_login_tips_02") + data.getId();
            activity.setTipText(tip);
        }
    }

    public void initBindContainer() {
        // An id of "0" counts as no account, the same test onSmsCodeClick uses; without an account
        // the default submit text and tip stay.
        if (data != null && !TextUtils.isEmpty(data.getId()) && !data.getId().equals("0")) {
            activity.setSubmitText(activity.getString("sdk_login_after_regist"));
            activity.showTipText(activity.getString("sdk_login_tips_02") + data.getId());
        }
        activity.setListeners();
    }

    public void onSmsCodeClick(){
        // With a stored account, the typed phone is saved on the wrapper and a bind code is
        // requested with that account's id and password. Otherwise a register code is requested
        // for the typed phone.
        if (data != null && !TextUtils.isEmpty(data.getId()) && !data.getId().equals("0")) {
            data.setPhone(loginData.account);
            requestBindTyIDCode(loginData.account,data.getId(),data.getPwd());
        } else {
            //发送验证码
            loginData.typeVerifyCode = "register";
            requestVerifyCode();
        }
    }

    public void onOneKeyBindClick() {
        // The bind form is redrawn only if NET_ONEKEY_BIND_FAILED is later posted on the event
        // bus.
        LoginManager.getInstance().oneKeyBindMobile(activity, data);
    }


    public void onAccountTextChanged(Editable s) {
        loginData.account = s.toString().trim();
        // Runs on every keystroke without a toast, only switching the field between default and
        // error style.
        validateAcc(false);
    }

    public void requestBindTyIDCode(String phone,String id,String pwd){
        LoginNetMsgCenter.getInstance().requestBindTyIDCode(activity,phone,id,pwd)
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        SDKLog.e(e.getLocalizedMessage(), e);
                        // The raw error message is toasted only when the SDK wrapper did not
                        // already handle the network error.
                        boolean handled = SDKWrapper.getInstance().handledNetworkError(e);
                        if (!handled) {
                            SDKToast.Toast(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        SDKLog.d("JSON====>" + jsonObject.toString());
                        TokenResult tokenResult = new TokenResult().parse(jsonObject.toString());
                        // Only the server info text is shown; nothing else from this response is
                        // used.
                        SDKToast.Toast(tokenResult.getInfo());

                    }
                });
    }

    public void requestVerifyCode(){
        LoginNetMsgCenter.getInstance().requestVerifyCode(activity, loginData)
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        SDKLog.e(e.getLocalizedMessage(), e);
                        boolean handled = SDKWrapper.getInstance().handledNetworkError(e);
                        if (!handled) {
                            SDKToast.Toast(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        VerifyCodeModel userModel = new Gson().fromJson(jsonObject.toString(), VerifyCodeModel.class);
                        onGetCode(userModel);
                    }
                });
    }

    /**
     * Code 0 toasts the server info only when the returned mobile equals the phone typed now, so a
     * reply for an earlier number stays silent. Any other code re-enables the code button and
     * shows the info.
     */
    private void onGetCode(VerifyCodeModel userModel) {
        if (userModel != null) {
            if (userModel.getResult().getCode() == 0) {
                String phoneNum = userModel.getResult().getMobile();
                if (!TextUtils.isEmpty(phoneNum) && phoneNum.equals(loginData.account)) {
                    SDKToast.Toast(userModel.getResult().getInfo());
                }
            } else {
                activity.resetCodeBtn();
                SDKToast.Toast(userModel.getResult().getInfo());
            }
        }
    }

    /**
     * Returns whether the typed phone passes SDKValid and sets the field style to match; the error
     * toast appears only when asked for, as on submit.
     */
    public boolean validateAcc(boolean showToast) {
        boolean ret = SDKValid.validatePho(loginData.account);
        if (ret) {
            activity.setAccountDefault();
        } else {
            activity.setAccountError();
            if (showToast) {
                SDKToast.Toast(activity.getString("sdk_input_error_00"));
            }
        }
        return ret;
    }

    public void validateSMSCode() {
        LoginNetMsgCenter.getInstance().checkSmsVerifyCode(activity, loginData)
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        SDKLog.e(e.getLocalizedMessage(), e);
                        boolean handled = SDKWrapper.getInstance().handledNetworkError(e);
                        if (!handled) {
                            SDKToast.Toast(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        TokenResult tokenResult = new TokenResult().parse(jsonObject.toString());
                        // A non-zero code ends in a long toast; code 0 with an empty token does
                        // nothing.
                        if (tokenResult.getCode() != 0) {
                            SDKToast.Toast(tokenResult.getInfo(), Toast.LENGTH_LONG);
                        } else {
                            String token = tokenResult.token;
                            if (!TextUtils.isEmpty(token)) {
                                LoginManager.getInstance().loginByToken(activity, token);
                            }
                        }
                    }
                });
    }

    public void onSubmitClick(String smsCode)
    {
        loginData.smsCode = smsCode;
        // The phone is checked before the SMS code, so an invalid phone shows its own toast and no
        // request is sent.
        if (validateAcc(true)) {
            if (!TextUtils.isEmpty(loginData.smsCode)) {
                validateSMSCode();
            } else {
                SDKToast.Toast("请输入验证码");
            }
        }
    }

    public void onBackPress(){
        // With canFinish false the back press is not acted on here.
        if (canFinish) {
            activity.holdBackPressedEvent();
        } 
    }

    public void free(){
        // Unsubscribes before dropping the activity, so the failure handler is no longer called to
        // redraw a released screen.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        this.activity = null;
    }

}
