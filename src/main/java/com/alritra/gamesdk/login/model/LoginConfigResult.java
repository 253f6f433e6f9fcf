package com.alritra.gamesdk.login.model;

import com.google.gson.Gson;
import com.alritra.gamesdk.login.model.data.LoginConfig;
import com.alritra.gamesdk.model.response.ResultBase;

import org.json.JSONObject;

/**
 * Login-type reply; the settings are in result.config.
 */
public class LoginConfigResult extends ResultBase<LoginConfigResult> {
    public LoginConfig loginConfig;

    @Override
    protected void parseResult(JSONObject result) {
        JSONObject config = result.optJSONObject("config");
        if (config != null) {
            loginConfig = new Gson().fromJson(config.toString(), LoginConfig.class);
        }
    }
}
