/*
 * Factory and shared helpers for LoadingTransformer. The overloads default showLoading to true and
 * the context to SDKWrapper's context. The package-private dismissLoading and onError are called
 * from that transformer's steps.
 */
package com.alritra.gamesdk.android;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.JsonObject;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.dialog.DialogFactory;
import com.alritra.gamesdk.util.SDKLog;

import org.json.JSONObject;

import rx.Observable;

public class TyTransformer {

    public static Observable.Transformer<JsonObject, JSONObject> getJsonTransformer() {
        return getJsonTransformer(true, SDKWrapper.getInstance().getContext());
    }

    public static Observable.Transformer<JsonObject, JSONObject> getJsonTransformer(boolean showLoading) {
        return getJsonTransformer(showLoading, SDKWrapper.getInstance().getContext());
    }

    public static Observable.Transformer<JsonObject, JSONObject> getJsonTransformer(Context context) {
        return getJsonTransformer(true, context);
    }

    public static Observable.Transformer<JsonObject, JSONObject> getJsonTransformer(boolean showLoading, Context context) {
        return new LoadingTransformer(showLoading, context);
    }

    static void dismissLoading(Dialog loading) {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * Always logs. Only when showLoading is true does it offer the error to SDKWrapper, showing
     * the exception text in a dialog if SDKWrapper did not handle it. Exceptions from that step
     * are logged and not rethrown.
     */
    static void onError(Throwable throwable, boolean showLoading, Context context) {
        SDKLog.e(throwable.toString());
        if (showLoading) {
            try {
                if (!SDKWrapper.getInstance().handledNetworkError(throwable)) {
                    DialogFactory.createOneButtonDialog(context, throwable.toString(), null);
                }
            } catch (Exception e){
                SDKLog.i(e.toString());
            }

        }
    }
}
