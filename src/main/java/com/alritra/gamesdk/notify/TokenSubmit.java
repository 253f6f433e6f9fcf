/*
 * Submits a push token to the server once a logged-in user id is known. tryToFeedToken polls the
 * SDK's uid every ten seconds, starting at once. takeUntil stops the poll when the uid is
 * non-empty and not "0", or when the shared index counter passes 18, and that same check calls
 * feedPushToken. feedPushToken needs the login result's authorCode and sends the request through
 * the push service, logging whether result.code was "0".
 */
package com.alritra.gamesdk.notify;

import android.text.TextUtils;

import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.android.TyTransformer;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.model.data.LoginInfo;
import com.alritra.gamesdk.push.TYPushManager;
import com.alritra.gamesdk.util.SDKLog;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class TokenSubmit {
    /**
     * Counts poll ticks: onNext increments it and each tryToFeedToken call resets it to 1, so
     * overlapping calls share one counter.
     */
    private int index = 1;

    public void tryToFeedToken(final String token, final String type, final String accessId) {

        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(type)) {
            return;
        }
        SDKLog.i("try to feed " + type + "'s push token");
        index = 1;
        // "0" stands for a uid that does not yet count as logged in.
        final String uid = "0";
        Observable.interval(0, 10, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<String>>() {
                    @Override
                    public Observable<String> call(Long aLong) {
                        String uid = SDKWrapper.getInstance().getUid();
                        return Observable.just(uid);
                    }
                })
                .takeUntil
                        (new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String s) {
                                // Once index passes 18, feedPushToken is called with whatever uid
                                // was read, including "0"; feedPushToken skips only an empty id.
                                if (!TextUtils.isEmpty(s) && !s.equals(uid) || index > 18) {
                                    feedPushToken(token, type, accessId, s);
                                }
                                return !TextUtils.isEmpty(s) && !s.equals(uid) || index > 18;
                            }
                        }
                )
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // An exception from getUid ends the poll with only this log and no retry.
                        SDKLog.e(throwable.getMessage(), throwable);
                    }

                    @Override
                    public void onNext(String s) {
                        SDKLog.i("tryToFeedToken index " + index++);
                    }
                });
    }

    private void feedPushToken(String token, String type, String accessId, String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String authorCode;
        try {
            // Any failure reaching authorCode, such as having no login result yet, drops the
            // submission without a retry.
            LoginInfo loginInfo = LoginManager.getInstance().getLoginResult().loginInfo;
            authorCode = loginInfo.authorCode;
        } catch (Exception e) {
            return;
        }
        TYPushManager.getInstance().getPushNetService()
                .feedPushToken(type, authorCode, token, userId,
                        SDKWrapper.getInstance().getClientId(), SDKWrapper.getInstance().getPackageName(),
                        accessId, SDKWrapper.getInstance().getAppId(),
                        ThirdSDKManager.getString("alritra_cloudId"))
                .compose(TyTransformer.<JSONObject>getJsonTransformer(false))
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        SDKLog.e(throwable.getMessage(), throwable);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        JSONObject result = jsonObject.optJSONObject("result");
                        // A reply without result.code logs nothing at all.
                        if (result != null && result.has("code")) {
                            String code = result.optString("code");

                            if (!TextUtils.isEmpty(code) && code.equals("0")) {
                                SDKLog.i("feed push token success");
                            } else {
                                SDKLog.e("feed push token failed. code:[" + code + "]");
                            }
                        }
                    }
                });
    }
}
