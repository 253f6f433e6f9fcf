package com.alritra.gamesdk.data;

import android.os.Bundle;

import com.alritra.gamesdk.android.TyTransformer;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.gameutil.GameUtilService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

/**
 * GET requests to the SDK server, answered with the "body" of the server's envelope.
 */
public class ApiHelper {

    private static final class CREATOR {
        private static final ApiHelper ins = new ApiHelper();
    }

    public static ApiHelper getInstance() {
        return CREATOR.ins;
    }

    private ApiHelper() {
    }

    /**
     * Sends params as the query of url. showLoading shows the loading dialog while the request
     * runs; retry, when above 0, is how many times a failed request is sent again.
     */
    public Observable<JSONObject> get(String url, Bundle params, boolean showLoading, Integer retry) {
        Map<String, String> query = new HashMap<>();
        for (String key : params.keySet()) {
            query.put(key, params.getString(key));
        }
        Observable<JSONObject> observable = SDKWrapper.getInstance().getRetrofit()
                .create(GameUtilService.class)
                .sendMsg(url, query)
                .compose(TyTransformer.getJsonTransformer(showLoading));
        if (retry != null && retry > 0) {
            observable = observable.retry(retry);
        }
        return observable;
    }
}
