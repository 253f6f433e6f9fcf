package com.alritra.gamesdk.login.model;

import com.alritra.gamesdk.model.response.ResultBase;

import org.json.JSONObject;

/**
 * Reply that carries a login token in result.token.
 */
public class TokenResult extends ResultBase<TokenResult> {
    public String token;

    @Override
    protected void parseResult(JSONObject result) {
        token = result.optString("token");
    }
}
