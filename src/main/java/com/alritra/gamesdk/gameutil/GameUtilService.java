package com.alritra.gamesdk.gameutil;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.http.Url;

import rx.Observable;

/**
 * Retrofit service for the SDK server's user center (profile and head pictures) and for plain
 * requests to any URL. Pictures go as Base64 JPEG text in a form field.
 */
public interface GameUtilService {

    @GET
    Observable<JsonObject> sendMsg(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<JsonObject> sendMsgPost(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("open/v3/user/uploadPreHead")
    Observable<JsonObject> uploadPreHead(@Field("appId") String appId,
                                         @Field("clientId") String clientId,
                                         @Field("authorCode") String authorCode,
                                         @Field("userId") String userId,
                                         @Field("headUrl") String headUrl);

    @FormUrlEncoded
    @POST("open/v3/user/uploadHead")
    Observable<JsonObject> uploadHead(@Field("appId") String appId,
                                      @Field("clientId") String clientId,
                                      @Field("authorCode") String authorCode,
                                      @Field("userId") String userId,
                                      @Field("data") String data);

    @FormUrlEncoded
    @POST("open/v3/user/uploadLifePic")
    Observable<JsonObject> upLoadLifePic(@Field("appId") String appId,
                                         @Field("clientId") String clientId,
                                         @Field("authorCode") String authorCode,
                                         @Field("userId") String userId,
                                         @Field("data") String data);

    @FormUrlEncoded
    @POST("open/v3/user/setUserInfo")
    Observable<JsonObject> setUserInfo(@Field("userId") String userId,
                                       @Field("authorCode") String authorCode,
                                       @Field("clientId") String clientId,
                                       @Field("appId") String appId,
                                       @Field("platform") String platform,
                                       @Field("name") String name,
                                       @Field("sex") String sex,
                                       @Field("trueName") String trueName,
                                       @Field("phone") String phone,
                                       @Field("idcardno") String idcardno,
                                       @Field("address") String address,
                                       @Field("headurl") String headurl);

    @GET("open/v3/user/getUserInfo")
    Observable<JsonObject> getUserInfo(@Query("userId") String userId,
                                       @Query("authorCode") String authorCode,
                                       @Query("clientId") String clientId,
                                       @Query("appId") String appId);
}
