package com.alritra.gamesdk.data;

import com.alritra.gamesdk.model.response.ResultBase;

import org.json.JSONObject;

/**
 * A reply read only for its code, info and JSON text.
 */
public class ApiResult extends ResultBase<ApiResult> {
    @Override
    protected void parseResult(JSONObject result) {
    }
}
