/*
 * Retrofit interface that declares the push-token submission: a POST to submitPushToken with every
 * value sent as a query parameter, and the reply delivered as an Observable of a Gson JsonObject.
 */
package com.alritra.gamesdk.notify.network;

import com.google.gson.JsonObject;

import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface PushNetService {
    /**
     * Each argument becomes a query parameter named in its annotation, so packageName is sent
     * under the key "package".
     */
    @POST("open/v3/push/submitPushToken")
    Observable<JsonObject> feedPushToken(
            @Query("type") String type,
            @Query("authorCode") String authorCode,
            @Query("token") String token,
            @Query("userId") String userId,
            @Query("clientId") String clientId,
            @Query("package") String packageName,
            @Query("accessId") String accessId,
            @Query("appId") String appId,
            @Query("cloudId") String cloudId
    );
}
