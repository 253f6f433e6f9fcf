/*
 * Lazily created singleton that logs a user in with a social-network id. Every overload funnels
 * into the four-argument snsLogin. If a hook has been set, the call is handed to it unchanged.
 * Otherwise a request with app and device fields plus the encoded snsId goes to the server's
 * processSnsId endpoint. The reply is parsed into a LoginResult and either returned to the
 * listener, which may ask for further processing, or passed straight to LoginManager. One loading
 * dialog is kept in the instance and shown while a request is pending.
 */
package com.alritra.gamesdk.android;

import android.app.Dialog;
import android.os.Bundle;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.data.ApiHelper;
import com.alritra.gamesdk.dialog.DialogFactory;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.model.LoginResult;
import com.alritra.gamesdk.util.CMacAddr2;
import com.alritra.gamesdk.util.AlriTraUtil;

import java.util.Set;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SDKSnsLogin implements SnsCallbackHook {

    /**
     * Created on the first getIns call and kept in this static field afterwards.
     */
    private static SDKSnsLogin snsLogin;
    /**
     * When non-null, replaces the built-in server request, e.g. with GetSnsInfoImp.
     */
    private SnsCallbackHook hook = null;
    private Dialog loading = null;

    public static SDKSnsLogin getIns() {
        if (snsLogin == null) {
            snsLogin = new SDKSnsLogin();
            snsLogin.init();
        }

        return snsLogin;
    }

    /**
     * Passing null restores the default server request.
     */
    public void setSnsCallbackHook(SnsCallbackHook hook) {
        this.hook = hook;
    }

    private void init() {
    }

    public void snsLogin(String snsId, String snsOthers, SDKCallBack.Sns listener) {
        snsLogin(snsId, snsOthers, listener, null);
    }

    public void snsLogin(String snsId, String snsOthers) {
        snsLogin(snsId, snsOthers, null);
    }

    public void snsLogin(String snsId, SDKCallBack.Sns listener) {
        snsLogin(snsId, null, listener, null);
    }

    public void snsLogin(String snsId) {
        snsLogin(snsId, null, null);
    }

    public void snsLogin(String snsId, String snsOthers, SDKCallBack.Sns listener, Bundle params) {
        // Only reorders the arguments to match the hook signature, with params before listener.
        snsLogin(snsId, snsOthers, params, listener);
    }

    @Override
    public void snsLogin(final String snsId, final String snsOthers, Bundle params, final SDKCallBack.Sns listener) {
        if (hook != null) {
            hook.snsLogin(snsId, snsOthers, params, listener);
        } else {
            Bundle parameters = new Bundle();
            parameters.putString("appId", SDKWrapper.getInstance().getAppId());//游戏的appId
            parameters.putString("clientId", SDKWrapper.getInstance().getClientId());
            parameters.putString("deviceId", SDKWrapper.getInstance().getPhoneInfo().getDevice());
            parameters.putString("mac", SDKWrapper.getInstance().getPhoneInfo().getMac());
            parameters.putString("imei", SDKWrapper.getInstance().getPhoneInfo().getIMEI());
            parameters.putString("androidId", SDKWrapper.getInstance().getPhoneInfo().getAndroidId());
            // The raw id is passed through AlriTraUtil.desEncodeString before it is sent.
            parameters.putString("snsId", AlriTraUtil.desEncodeString(snsId));
            parameters.putString("phoneType", SDKWrapper.getInstance().getPhoneInfo().getPhoneType());
            parameters.putString("iccid", SDKWrapper.getInstance().getPhoneInfo().getICCID());
            parameters.putString("imsi", SDKWrapper.getInstance().getPhoneInfo().getIMSI());
            parameters.putString("deviceName", SDKWrapper.getInstance().getPhoneInfo().getDeviceName());
            parameters.putString("svninfo", "");
            parameters.putString("ty_uid", SDKWrapper.getInstance().getUid());
            parameters.putString("ty_bindmobile", "");
            parameters.putString("uuid_v4", CMacAddr2.getins().getUuid());
            parameters.putString("packageName", SDKWrapper.getInstance().getPackageName());
            // snsToken is left out entirely, rather than sent empty, when snsOthers is null.
            if (snsOthers != null) {
                parameters.putString("snsToken", snsOthers);
            }

            // Caller params are copied after the defaults, so matching keys overwrite them. Each
            // value is converted to its string form, so non-string values are not carried over as
            // their original type.
            if (params != null) {
                Set<String> keySet = params.keySet();
                for (String key : keySet) {
                    parameters.putString(key, params.get(key) == null ? null : String.valueOf(params.get(key)));
                }
            }

            // The endpoint path is appended to getServer() with no separator added.
            String url = SDKWrapper.getInstance().getServer() + "open/v3/user/processSnsId";

            // The request is subscribed on io, the dialog is shown from the main thread, and
            // results are delivered on the main thread.
            ApiHelper
                    .getInstance()
                    .get(url, parameters, true, null)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showLoading();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<JSONObject>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Network errors go to SDKWrapper, and the listener gets code 1 with
                            // the exception text; nothing reaches LoginManager.
                            dismissLoading();
                            SDKWrapper.getInstance().handledNetworkError(throwable);
                            if (listener != null) {
                                listener.callback(1, throwable.toString());
                            }
                        }

                        @Override
                        public void onNext(JSONObject json) {
                            dismissLoading();
                            if (json != null) {
                                LoginResult result = new LoginResult().parse(json);
                                // msg is whatever LoginResult.getJson returns for the parsed
                                // reply; both the listener and LoginManager receive it.
                                String msg = result.getJson();
                                int resultCode = 0;

                                if (listener != null) {
                                    // The listener's return value, not the server code, decides
                                    // whether LoginManager sees the result.
                                    resultCode = listener.callback(result.getCode(), msg);
                                    // the listener asks for the login result to be processed here
                                    if (resultCode == SDKCallBack.Sns.RESULT_CODE_CONTINUE) {
                                        LoginManager.getInstance().parseLoginResult(SDKWrapper.getInstance().getContext(), msg, null);
                                    }
                                } else {
                                    // Without a listener, the result always goes to LoginManager.
                                    LoginManager.getInstance().parseLoginResult(SDKWrapper.getInstance().getContext(), msg, null);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * The first call only creates the dialog through DialogFactory.loading(). Later calls re-show
     * that same instance if it is hidden, since it is kept for reuse across requests.
     */
    private void showLoading() {
        if (loading == null) {
            loading = DialogFactory.loading();
        } else if (!loading.isShowing()) {
            loading.show();
        }
    }

    /**
     * Does nothing when no dialog was created yet or it is already hidden.
     */
    private void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
