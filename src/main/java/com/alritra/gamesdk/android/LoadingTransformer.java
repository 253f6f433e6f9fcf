/*
 * Rx transformer that turns a Gson server response into its org.json "body" object while managing
 * a loading dialog. The dialog is created when the stream is subscribed and dismissed when a
 * response arrives or on error, all through the one loading field. A server-side refusal is first
 * offered to SDKWrapper and otherwise shows msg_string in a dialog. Network failures either show a
 * toast or go through TyTransformer.onError.
 */
package com.alritra.gamesdk.android;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.JsonObject;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.dialog.DialogFactory;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;

import java.net.ConnectException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Unwraps a server envelope. It emits "body" when message.msg_open is true or there is no message;
 * otherwise it shows msg_string and fails with AlriTraException.
 */
final class LoadingTransformer implements Observable.Transformer<JsonObject, JSONObject> {

    /**
     * Text of the toast shown when the request fails with ConnectException.
     */
    private static final String ERROR_NETWORK = "\u7f51\u7edc\u5f02\u5e38";

    /**
     * Also decides whether errors are reported through TyTransformer.onError, which acts only when
     * this is true.
     */
    final boolean showLoading;
    Dialog loading;
    final Context context;

    LoadingTransformer(boolean showLoading, Context context) {
        this.showLoading = showLoading;
        this.context = context;
        this.loading = null;
    }

    @Override
    public Observable<JSONObject> call(Observable<JsonObject> old) {
        // doOnSubscribe runs on the scheduler of the subscribeOn below it, so the dialog is
        // created on the main thread while the source request is subscribed on the io scheduler.
        return old
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (showLoading) {
                            try {
                                if (context != null) {
                                    loading = DialogFactory.loading(context);
                                }
                            } catch (Exception e) {
                                SDKLog.i(e.getMessage());
                            }
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<JsonObject, JSONObject>() {
                    @Override
                    public JSONObject call(JsonObject jsonObject) {
                        // Dismissed before parsing, so the dialog closes whether the response is
                        // accepted or rejected.
                        if (showLoading) {
                            TyTransformer.dismissLoading(loading);
                        }
                        JSONObject json = null;
                        try {
                            // The Gson object's JSON text is reparsed into org.json form.
                            json = new JSONObject(jsonObject.toString());
                            if (json != null) {
                                JSONObject msg = json.optJSONObject("message");
                                // A missing message object, or msg_open true, lets the body
                                // through. For example,
                                // {"message":{"msg_open":false,"msg_string":"x"}} fails, while
                                // {"body":{...}} emits the body.
                                if (msg != null && !msg.optBoolean("msg_open")) {
                                    SDKLog.e(new AlriTraException(msg.toString()).toString());

                                    try {
                                        // When SDKWrapper reports that it handled the failure, no
                                        // dialog is shown; if that call throws, the dialog is
                                        // shown anyway.
                                        if (!SDKWrapper.getInstance().handleOpenApiFailed(json)) {
                                            String message = msg.optString("msg_string");
                                            if (message != null) {
                                                DialogFactory.createOneButtonDialog(context, message, null);
                                            }
                                        }
                                    } catch (Exception e) {
                                        SDKLog.i(e.toString());
                                        String message = msg.optString("msg_string");

                                        if (message != null) {
                                            DialogFactory.createOneButtonDialog(context, message, null);
                                        }

                                    }

                                    // The unchecked exception ends the stream with onError, which
                                    // reaches the doOnError step below.
                                    throw new AlriTraException(msg.toString());
                                } else {
                                    // optJSONObject returns null when "body" is absent or not an
                                    // object; the filter below drops that null, so the subscriber
                                    // gets no item.
                                    return json.optJSONObject("body");
                                }
                            }
                        } catch (JSONException e) {
                            SDKLog.e(e.toString());
                            TyTransformer.onError(e, showLoading, context);
                            throw new AlriTraException(e.toString());
                        }
                        return null;
                    }
                })
                .filter(new Func1<JSONObject, Boolean>() {
                    @Override
                    public Boolean call(JSONObject json) {
                        return json != null;
                    }
                }).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TyTransformer.dismissLoading(loading);
                        // Connection failures get only the short toast; every other error is
                        // logged and may show a dialog through TyTransformer.onError.
                        if (throwable instanceof ConnectException) {
                            SDKToast.Toast(ERROR_NETWORK);
                        } else {
                            TyTransformer.onError(throwable, showLoading, context);
                        }
                    }
                });
    }
}
