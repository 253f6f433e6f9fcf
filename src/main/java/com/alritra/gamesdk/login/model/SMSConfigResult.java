package com.alritra.gamesdk.login.model;

import com.google.gson.Gson;
import com.alritra.gamesdk.login.model.data.SMSConfigInfo;
import com.alritra.gamesdk.model.response.ResultBase;

import org.json.JSONObject;

/**
 * One-key login/bind reply; the SMS to send is in result.smsConfig.
 */
public class SMSConfigResult extends ResultBase<SMSConfigResult> {
    public SMSConfigInfo configInfo;

    @Override
    protected void parseResult(JSONObject result) {
        JSONObject config = result.optJSONObject("smsConfig");
        if (config != null) {
            configInfo = new Gson().fromJson(config.toString(), SMSConfigInfo.class);
        }
    }
}
