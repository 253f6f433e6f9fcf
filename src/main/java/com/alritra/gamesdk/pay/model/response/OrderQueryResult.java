package com.alritra.gamesdk.pay.model.response;

import com.google.gson.Gson;
import com.alritra.gamesdk.model.response.ResultBase;
import com.alritra.gamesdk.pay.model.QueryInfo;

import org.json.JSONObject;

/**
 * Answer of an order query: result {code, action, info, content}.
 */
public class OrderQueryResult extends ResultBase<OrderQueryResult> {

    public QueryInfo queryInfo = null;

    @Override
    protected void parseResult(JSONObject result) {
        queryInfo = new Gson().fromJson(result.toString(), QueryInfo.class);
    }
}
