package com.alritra.gamesdk.login.network;

import android.app.Dialog;
import android.content.Context;

import com.alritra.gamesdk.dialog.DialogFactory;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.model.TokenResult;
import com.alritra.gamesdk.login.model.data.SMSConfigInfo;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 一键登录/绑定的上行短信发出后，轮询服务器结果（每 QUERY_INTERVAL 秒一次，最多 QUERY_TIMES 次）。
 * 服务器收到短信后回 code 0 和账号的 token。
 */
public class QuerySMSSend {
    private static final int QUERY_INTERVAL = 3;
    private static final int QUERY_TIMES = 20;

    private final Context context;
    private final SMSConfigInfo configInfo;
    private final boolean isLogin;
    private final boolean forV3;
    private final String userId;
    private Dialog loading = null;

    public QuerySMSSend(Context context, SMSConfigInfo configInfo, boolean isLogin, boolean forV3, String userId) {
        this.context = context;
        this.configInfo = configInfo;
        this.isLogin = isLogin;
        this.forV3 = forV3;
        this.userId = userId;
    }

    public void query() {
        loading = DialogFactory.loading(context);
        Observable.interval(QUERY_INTERVAL, TimeUnit.SECONDS)
                .take(QUERY_TIMES)
                .concatMap(new Func1<Long, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(Long index) {
                        SDKLog.i("QuerySMSSend query " + index);
                        if (isLogin) {
                            return LoginNetMsgCenter.getInstance().querySMSLogin(context, configInfo.sms);
                        } else {
                            return LoginNetMsgCenter.getInstance().querySMSBind(context, configInfo.sms, userId);
                        }
                    }
                })
                .map(new Func1<JSONObject, TokenResult>() {
                    @Override
                    public TokenResult call(JSONObject json) {
                        return new TokenResult().parse(json);
                    }
                })
                .takeFirst(new Func1<TokenResult, Boolean>() {
                    @Override
                    public Boolean call(TokenResult result) {
                        return result.getCode() == 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TokenResult>() {
                    private boolean done = false;

                    @Override
                    public void onCompleted() {
                        dismissLoading();
                        if (!done) {
                            SDKLog.e("QuerySMSSend time out");
                            onFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        SDKLog.e(e.getLocalizedMessage(), e);
                        onFailed();
                    }

                    @Override
                    public void onNext(TokenResult result) {
                        done = true;
                        onSuccess(result.token);
                    }
                });
    }

    private void onSuccess(String token) {
        if (isLogin) {
            LoginManager.getInstance().loginByToken(context, token);
        } else {
            // 绑定后用返回的 token 重新登录，账号（含绑定的手机号）从服务器读回
            SDKToast.Toast("绑定成功");
            LoginManager.getInstance().loginByToken(context, token);
        }
    }

    private void onFailed() {
        if (isLogin) {
            SDKToast.Toast("一键登录失败，请输入手机号");
            LoginManager.getInstance().showMobileLoginWithOutPwd(context);
        } else {
            LoginManager.getInstance().onekeyBindFailed(userId, forV3);
        }
    }

    private void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
