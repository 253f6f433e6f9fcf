package com.alritra.gamesdk.pay.network;

import com.google.gson.JsonObject;

import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * Retrofit service for the pay server. Every value is sent as a query parameter on the POST, and a
 * null argument leaves its parameter out.
 */
public interface PayNetService {
    @POST("open/v4/pay/charge")
    Observable<JsonObject> charge(
            @Query("userId") String userId,
            @Query("authorCode") String authorCode,
            @Query("appId") String appId,
            @Query("clientId") String clientId,
            @Query("prodId") String prodId,
            @Query("prodName") String prodName,
            @Query("prodCount") String prodCount,
            @Query("appInfo") String appInfo,
            @Query("gameId") String gameId
    );

    @POST("open/v4/pay/consume")
    Observable<JsonObject> consume(
            @Query("userId") String userId,
            @Query("authorCode") String authorCode,
            @Query("appId") String appId,
            @Query("clientId") String clientId,
            @Query("prodId") String prodId,
            @Query("prodName") String prodName,
            @Query("prodCount") String prodCount,
            @Query("appInfo") String appInfo,
            @Query("gameId") String gameId
    );

    @POST("open/v4/pay/queryOrder")
    Observable<JsonObject> queryOrder(
            @Query("userId") String userId,
            @Query("authorCode") String authorCode,
            @Query("appId") String appId,
            @Query("clientId") String clientId,
            @Query("platformOrderId") String platformOrderId,
            @Query("chargeType") String chargeType
    );

    @POST("open/v4/pay/cancelOrder")
    Observable<JsonObject> cancelOrder(
            @Query("userId") String userId,
            @Query("authorCode") String authorCode,
            @Query("appId") String appId,
            @Query("clientId") String clientId,
            @Query("platformOrderId") String platformOrderId,
            @Query("chargeType") String chargeType,
            @Query("errInfo") String errInfo,
            @Query("reason") String reason
    );

    @POST("open/v4/pay/order")
    Observable<JsonObject> order(
            @Query("userId") String userId,
            @Query("authorCode") String authorCode,
            @Query("appId") String appId,
            @Query("clientId") String clientId,
            @Query("prodId") String prodId,
            @Query("prodName") String prodName,
            @Query("prodCount") String prodCount,
            @Query("chargeType") String chargeType,
            @Query("appInfo") String appInfo,
            @Query("gameId") String gameId
    );

    @POST("open/v4/pay/diamondList")
    Observable<JsonObject> diamondList(
            @Query("userId") String userId,
            @Query("authorCode") String authorCode,
            @Query("appId") String appId,
            @Query("clientId") String clientId
    );
}
