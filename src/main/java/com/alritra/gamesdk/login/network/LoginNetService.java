package com.alritra.gamesdk.login.network;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;

/**
 * Retrofit service for the login server. Every call is a GET whose parameters LoginNetMsgCenter
 * puts together; a reply is the usual {"message":..,"body":{"cmd":..,"result":{"code":..}}}.
 */
public interface LoginNetService {
    @GET("open/v4/sdk/util/login/getLoginType")
    Observable<JsonObject> configLoginWay(@QueryMap Map<String, String> params);

    @GET("open/v3/user/loginGuest")
    Observable<JsonObject> loginGuest(@QueryMap Map<String, String> params);

    @GET("open/v3/user/loginByToken")
    Observable<JsonObject> loginByToken(@QueryMap Map<String, String> params);

    @GET("open/v3/user/loginByPassword")
    Observable<JsonObject> loginNormal(@QueryMap Map<String, String> params);

    @GET("open/v3/user/getVerifyCode")
    Observable<JsonObject> requestVerifyCode(@QueryMap Map<String, String> params);

    @GET("open/v3/user/loginByVerifyCode")
    Observable<JsonObject> checkSmsVerifyCode(@QueryMap Map<String, String> params);

    @GET("open/v3/user/setPwdByVerifyCode")
    Observable<JsonObject> setPwdByVerifyCode(@QueryMap Map<String, String> params);

    @GET("open/v3/user/getBindCode")
    Observable<JsonObject> requestBindTyIDCode(@QueryMap Map<String, String> params);

    @GET("open/v3/user/smsConfigLogin")
    Observable<JsonObject> smsConfigLogin(@QueryMap Map<String, String> params);

    @GET("open/v3/user/smsConfigBind")
    Observable<JsonObject> smsConfigBind(@QueryMap Map<String, String> params);

    @GET("open/v3/user/querySmsLogin")
    Observable<JsonObject> querySMSLogin(@QueryMap Map<String, String> params);

    @GET("open/v3/user/querySmsBind")
    Observable<JsonObject> querySMSBind(@QueryMap Map<String, String> params);

    @GET("open/v6/user/getVerifyCode")
    Observable<JsonObject> getV6VerfyCode(@QueryMap Map<String, String> params);

    @GET("open/v6/user/exchangeMobile")
    Observable<JsonObject> exchangeMobile(@QueryMap Map<String, String> params);

    @GET("open/v3/user/accountExistCheck")
    Observable<JsonObject> accountExistCheck(@QueryMap Map<String, String> params);

    @GET("open/v3/user/bindBySnsId")
    Observable<JsonObject> bindBySnsId(@QueryMap Map<String, String> params);

    @GET("open/v3/user/deviceAccountExistCheck")
    Observable<JsonObject> deviceAccountExistCheck(@QueryMap Map<String, String> params);

    @GET("open/v3/user/accountInfoCheck")
    Observable<JsonObject> accountInfoCheck(@QueryMap Map<String, String> params);
}
