package com.alritra.gamesdk.pay.model.response;

import com.google.gson.Gson;
import com.alritra.gamesdk.model.response.ResultBase;
import com.alritra.gamesdk.pay.model.ProductInfo;

import org.json.JSONObject;

/**
 * Answer of a charge request: result {code, info, prodId, prodName, prodPrice, types:[PayType]}.
 */
public class ProductInfoResult extends ResultBase<ProductInfoResult> {

    public ProductInfo productInfo = null;

    @Override
    protected void parseResult(JSONObject result) {
        productInfo = new Gson().fromJson(result.toString(), ProductInfo.class);
    }
}
