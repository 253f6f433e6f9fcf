package com.alritra.gamesdk.login.v3;

import android.content.Context;
import android.text.TextUtils;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.model.TokenResult;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.login.network.LoginNetMsgCenter;
import com.alritra.gamesdk.util.SDKLog;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * V3 途游账号流程：本地没有账号时由服务器新建账号并登录，保存账号后先一键绑定手机，
 * 绑定完成（QuerySMSSend 用返回的 token 重新登录）才回调登录成功；
 * 一键绑定失败时进入不可返回的绑定页（LoginManager.onekeyBindFailed）。
 */
public class LoginManagerV3 {
    private static LoginManagerV3 ins = null;

    public static LoginManagerV3 getInstance() {
        if (ins == null) {
            ins = new LoginManagerV3();
        }
        return ins;
    }

    public void tyAccount() {
        final Context context = SDKWrapper.getInstance().getContext();
        LoginNetMsgCenter.getInstance().loginGuest(context)
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        SDKLog.e(e.getLocalizedMessage(), e);
                        if (SDKWrapper.getInstance().handledNetworkError(e)) {
                            LoginManager.getInstance().loginFailed(6);
                        } else {
                            LoginManager.getInstance().loginFailed("创建途游账号失败");
                        }
                    }

                    @Override
                    public void onNext(JSONObject json) {
                        TokenResult tokenResult = new TokenResult().parse(json);
                        if (tokenResult.getCode() != 0 || TextUtils.isEmpty(tokenResult.token)) {
                            LoginManager.getInstance().loginFailed(2, tokenResult.getInfo());
                        } else {
                            loginByToken(context, tokenResult.token);
                        }
                    }
                });
    }

    private void loginByToken(final Context context, String token) {
        LoginManager.getInstance().getTokenLoginObservable(context, token)
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        SDKLog.e(e.getLocalizedMessage(), e);
                        if (SDKWrapper.getInstance().handledNetworkError(e)) {
                            LoginManager.getInstance().loginFailed(6);
                        } else {
                            LoginManager.getInstance().loginFailed("用户Token鉴定失败");
                        }
                    }

                    @Override
                    public void onNext(JSONObject json) {
                        LocalLoginDataWrapper wrapper = LoginManager.getInstance().parseLoginResultForV3(json.toString());
                        if (wrapper == null) {
                            LoginManager.getInstance().loginFailed(2,
                                    LoginManager.getInstance().getLoginResult().getInfo());
                        } else if (TextUtils.isEmpty(wrapper.getPhone())) {
                            LoginManager.getInstance().oneKeyBindMobile(context, wrapper, true);
                        } else {
                            LoginManager.getInstance().loginSuccessV3();
                        }
                    }
                });
    }
}
