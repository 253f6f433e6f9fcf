package com.alritra.gamesdk.pay.model.response;

import com.google.gson.Gson;
import com.alritra.gamesdk.model.response.ResultBase;

import org.json.JSONObject;

/**
 * Answer of a diamond consume request: result {code, info, prodId, ...}.
 */
public class ConsumeInfoResult extends ResultBase<ConsumeInfoResult> {

    public static class ConsumeInfo {
        public String prodId;
    }

    public ConsumeInfo consumeInfo = null;

    @Override
    protected void parseResult(JSONObject result) {
        consumeInfo = new Gson().fromJson(result.toString(), ConsumeInfo.class);
    }
}
