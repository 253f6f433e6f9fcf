package com.alritra.gamesdk.login.network;

import android.content.Context;

import com.alritra.gamesdk.android.TyTransformer;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.ViewEventData;
import com.alritra.gamesdk.login.model.SMSConfigResult;
import com.alritra.gamesdk.login.model.TokenResult;
import com.alritra.gamesdk.util.AlriTraUtil;
import com.alritra.gamesdk.util.CMacAddr2;

import java.util.HashMap;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 登录相关的网络请求。每个 Observable 都在 io 线程请求、在主线程回调，只发出回包的 body。
 * 值为 null 的参数不会发出。
 */
public class LoginNetMsgCenter {
    private static LoginNetMsgCenter ins = null;
    private LoginNetService service = null;

    public static LoginNetMsgCenter getInstance() {
        if (ins == null) {
            ins = new LoginNetMsgCenter();
        }
        return ins;
    }

    public void init() {
        service = SDKWrapper.getInstance().getRetrofit(true).create(LoginNetService.class);
    }

    private HashMap<String, String> baseParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", SDKWrapper.getInstance().getAppId());
        params.put("clientId", SDKWrapper.getInstance().getClientId());
        params.put("packageName", SDKWrapper.getInstance().getPackageName());
        return params;
    }

    private HashMap<String, String> deviceParams() {
        HashMap<String, String> params = baseParams();
        params.put("deviceId", SDKWrapper.getInstance().getPhoneInfo().getDevice());
        params.put("mac", SDKWrapper.getInstance().getPhoneInfo().getMac());
        params.put("imei", SDKWrapper.getInstance().getPhoneInfo().getIMEI());
        params.put("androidId", SDKWrapper.getInstance().getPhoneInfo().getAndroidId());
        params.put("phoneType", SDKWrapper.getInstance().getPhoneInfo().getPhoneType());
        params.put("iccid", SDKWrapper.getInstance().getPhoneInfo().getICCID());
        params.put("imsi", SDKWrapper.getInstance().getPhoneInfo().getIMSI());
        params.put("deviceName", SDKWrapper.getInstance().getPhoneInfo().getDeviceName());
        params.put("uuid_v4", CMacAddr2.getins().getUuid());
        return params;
    }

    private static final Func1<JSONObject, TokenResult> TO_TOKEN_RESULT = new Func1<JSONObject, TokenResult>() {
        @Override
        public TokenResult call(JSONObject json) {
            return new TokenResult().parse(json);
        }
    };

    private static final Func1<JSONObject, SMSConfigResult> TO_SMS_CONFIG_RESULT = new Func1<JSONObject, SMSConfigResult>() {
        @Override
        public SMSConfigResult call(JSONObject json) {
            return new SMSConfigResult().parse(json);
        }
    };

    /**
     * @param sdks 本包的登录方式，逗号分隔
     */
    public Observable<JSONObject> configLoginWay(Context context, String sdks) {
        HashMap<String, String> params = baseParams();
        params.put("sdks", sdks);
        return service.configLoginWay(params).compose(TyTransformer.getJsonTransformer(context));
    }

    public Observable<JSONObject> loginGuest(Context context) {
        return service.loginGuest(deviceParams()).compose(TyTransformer.getJsonTransformer(context));
    }

    public Observable<JSONObject> loginByToken(Context context, String token) {
        HashMap<String, String> params = baseParams();
        params.put("token", token);
        return service.loginByToken(params).compose(TyTransformer.getJsonTransformer(context));
    }

    /**
     * 手机号+密码登录
     */
    public Observable<TokenResult> loginNormal(Context context, ViewEventData.LoginClick loginData) {
        HashMap<String, String> params = deviceParams();
        params.put("mobile", loginData.account);
        params.put("userPwd", loginData.password);
        return service.loginNormal(params).compose(TyTransformer.getJsonTransformer(context))
                .map(TO_TOKEN_RESULT);
    }

    /**
     * 给手机号发验证码，typeVerifyCode 为 "register" 或 "set_password"
     */
    public Observable<JSONObject> requestVerifyCode(Context context, ViewEventData.LoginClick loginData) {
        HashMap<String, String> params = baseParams();
        params.put("mobile", loginData.account);
        params.put("type", loginData.typeVerifyCode);
        return service.requestVerifyCode(params).compose(TyTransformer.getJsonTransformer(context));
    }

    /**
     * 手机号+验证码登录，没有账号时由服务器注册
     */
    public Observable<JSONObject> checkSmsVerifyCode(Context context, ViewEventData.LoginClick loginData) {
        HashMap<String, String> params = deviceParams();
        params.put("mobile", loginData.account);
        params.put("verifyCode", loginData.smsCode);
        return service.checkSmsVerifyCode(params).compose(TyTransformer.getJsonTransformer(context));
    }

    public Observable<JSONObject> setPwdByVerifyCode(Context context, ViewEventData.LoginClick loginData) {
        HashMap<String, String> params = baseParams();
        params.put("mobile", loginData.account);
        params.put("userPwd", loginData.password);
        params.put("verifyCode", loginData.smsCode);
        return service.setPwdByVerifyCode(params).compose(TyTransformer.getJsonTransformer(context));
    }

    /**
     * 给手机号发绑定到该途游ID的验证码；回包带该账号的 token
     */
    public Observable<JSONObject> requestBindTyIDCode(Context context, String phone, String id, String pwd) {
        HashMap<String, String> params = baseParams();
        params.put("mobile", phone);
        params.put("userId", id);
        params.put("userPwd", pwd);
        return service.requestBindTyIDCode(params).compose(TyTransformer.getJsonTransformer(context));
    }

    public Observable<SMSConfigResult> smsConfigLogin(Context context) {
        return service.smsConfigLogin(deviceParams()).compose(TyTransformer.getJsonTransformer(context))
                .map(TO_SMS_CONFIG_RESULT);
    }

    public Observable<SMSConfigResult> smsConfigBind(Context context, String token, String userId, String pwd) {
        HashMap<String, String> params = baseParams();
        params.put("token", token);
        params.put("userId", userId);
        params.put("userPwd", pwd);
        return service.smsConfigBind(params).compose(TyTransformer.getJsonTransformer(context))
                .map(TO_SMS_CONFIG_RESULT);
    }

    /**
     * 一键登录的短信发出后，询问服务器是否已收到；收到则回包带 token
     */
    public Observable<JSONObject> querySMSLogin(Context context, String sms) {
        HashMap<String, String> params = deviceParams();
        params.put("sms", sms);
        return service.querySMSLogin(params).compose(TyTransformer.getJsonTransformer(false, context));
    }

    /**
     * 一键绑定的短信发出后，询问服务器是否已绑定；绑定后回包带该账号的 token
     */
    public Observable<JSONObject> querySMSBind(Context context, String sms, String userId) {
        HashMap<String, String> params = baseParams();
        params.put("sms", sms);
        params.put("userId", userId);
        return service.querySMSBind(params).compose(TyTransformer.getJsonTransformer(false, context));
    }

    public Observable<JSONObject> getV6VerfyCode(String mobile, String forget) {
        HashMap<String, String> params = baseParams();
        params.put("mobile", mobile);
        params.put("forget", forget);
        return service.getV6VerfyCode(params).compose(TyTransformer.getJsonTransformer());
    }

    /**
     * 当前账号换绑到新手机号；回包 result.userList 为新手机号下的账号
     */
    public Observable<JSONObject> exchangeMobile(String mobile, String vcode, String curPwd, String oldId, String oldPwd) {
        HashMap<String, String> params = baseParams();
        params.put("userId", SDKWrapper.getInstance().getUid());
        params.put("userPwd", curPwd);
        params.put("mobile", mobile);
        params.put("verifyCode", vcode);
        params.put("oldId", oldId);
        params.put("oldPwd", oldPwd);
        return service.exchangeMobile(params).compose(TyTransformer.getJsonTransformer());
    }

    public Observable<JSONObject> accountExistCheck(Context context, String snsId) {
        HashMap<String, String> params = baseParams();
        params.put("snsId", AlriTraUtil.desEncodeString(snsId));
        return service.accountExistCheck(params).compose(TyTransformer.getJsonTransformer(context));
    }

    /**
     * 把三方账号绑定到途游账号 uid；extras 为三方的其它参数，可为 null
     */
    public Observable<JSONObject> bindBySnsId(String snsId, String snsOthers, String uid, String userPwd,
                                              HashMap<String, String> extras) {
        HashMap<String, String> params = baseParams();
        params.put("snsId", AlriTraUtil.desEncodeString(snsId));
        params.put("snsOthers", snsOthers);
        params.put("userId", uid);
        params.put("userPwd", userPwd);
        if (extras != null) {
            params.putAll(extras);
        }
        return service.bindBySnsId(params).compose(TyTransformer.getJsonTransformer());
    }

    public Observable<JSONObject> deviceAccountExistCheck(Context context) {
        return service.deviceAccountExistCheck(deviceParams()).compose(TyTransformer.getJsonTransformer(context));
    }

    public Observable<JSONObject> accountInfoCheck(String mobile, String userId) {
        HashMap<String, String> params = baseParams();
        params.put("mobile", mobile);
        params.put("userId", userId);
        return service.accountInfoCheck(params).compose(TyTransformer.getJsonTransformer());
    }
}
