/*
 * Retrofit HTTP endpoints for the log channel, each taking its full target URL at call time
 * through @Url and returning an RxJava Observable that performs the request when subscribed.
 */
package com.alritra.gamesdk.log.network;

import com.google.gson.JsonObject;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.http.Url;

import rx.Observable;

public interface LogNetService {
    /**
     * Sends a prebuilt body unchanged and returns the raw response without JSON parsing.
     */
    @POST
    Observable<ResponseBody> plainPost(@Url String url, @Body RequestBody requestBody);

    /**
     * Every map entry becomes a query parameter, so the caller decides the keys.
     */
    @GET
    Observable<JsonObject> feedBack(@Url String baseUrl, @QueryMap Map<String, String> param);

    /**
     * Fixed-parameter overload: each argument is sent under the query name in its annotation, such
     * as eventID as eventid.
     */
    @GET
    Observable<JsonObject> feedBack(@Url String baseUrl,
                                    @Query("eventid") String eventID,
                                    @Query("param1")String param1,
                                    @Query("clientid")String clientID,
                                    @Query("gameid")String gameId,
                                    @Query("userid")String userID);
}
