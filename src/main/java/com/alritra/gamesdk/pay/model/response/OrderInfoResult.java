package com.alritra.gamesdk.pay.model.response;

import com.google.gson.Gson;
import com.alritra.gamesdk.model.response.ResultBase;
import com.alritra.gamesdk.pay.model.OrderInfo;

import org.json.JSONObject;

/**
 * Answer of an order request: result {code, info, platformOrderId, chargeType, ..., chargeData:{..}}.
 */
public class OrderInfoResult extends ResultBase<OrderInfoResult> {

    public OrderInfo orderInfo = null;

    @Override
    protected void parseResult(JSONObject result) {
        JSONObject chargeData = result.optJSONObject("chargeData");
        // chargeData stays a JSONObject; the other fields are read by name.
        result.remove("chargeData");
        orderInfo = new Gson().fromJson(result.toString(), OrderInfo.class);
        orderInfo.chargeData = chargeData == null ? new JSONObject() : chargeData;
    }
}
