/*
 * Parses a JSON reply into shared status fields (code, info, cmd and the raw json text) and hands
 * the "result" object to a subclass hook. The string overload checks for empty input and builds a
 * JSONObject, then delegates to the object overload. Both return this, cast to T, so calls can
 * chain on the subclass type. An "error" object overrides the code and info taken from "result".
 */
package com.alritra.gamesdk.model.response;

import android.text.TextUtils;

import com.alritra.gamesdk.util.SDKLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is meant to be the subclass's own type, because parse returns this through an unchecked cast
 * to T.
 */
public abstract class ResultBase<T> {

    private String info = null;
    private String json = null;
    private String cmd = null;
    private int code = 0;

    /**
     * Runs only when the reply has a "result" object, after code and info have already been read
     * from it.
     */
    protected abstract void parseResult(JSONObject result);

    /**
     * On an empty string, code becomes -2. On malformed JSON, code is set to -1 and info carries
     * the parse error.
     */
    public T parse(String json) {
        if (TextUtils.isEmpty(json)) {
            SDKLog.e("json is null");
            code = -2;
            info = "json is null";
        } else {
            this.json = json;
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                SDKLog.e(e.getLocalizedMessage(), e);
                code = -1;
                info = "\u7F51\u7EDC\u8BF7\u6C42JSON\u6570\u636E\u5F02\u5E38,JSON=" + json + "\n"
                        + e.getLocalizedMessage();
            }
            // A syntax error leaves jsonObject null, so the -1 code and its message set above are
            // kept.
            if (jsonObject != null) {
                parse(jsonObject);
            }
        }
        return (T) this;
    }

    public T parse(JSONObject json) {
        if (json == null) {
            SDKLog.e("json is null");
            code = -2;
            info = "json is null";
        } else {
            this.json = json.toString();
            try {
                JSONObject error = json.optJSONObject("error");
                JSONObject result = json.optJSONObject("result");
                cmd = json.optString("cmd");
                // optJSONObject gives null for a missing key or a non-object value, and code stays
                // 0 when neither key is present. For example,
                // {"result":{"code":0},"error":{"code":5,"info":"x"}} runs parseResult on result
                // but ends with code 5 and info "x".
                if (result != null) {
                    code = result.optInt("code");
                    info = result.optString("info");
                    parseResult(result);
                }
                if (error != null) {
                    code = error.optInt("code");
                    info = error.optString("info");
                }
            } catch (Exception e) {
                SDKLog.e(e.getLocalizedMessage(), e);
                code = -1;
                info = "\u7F51\u7EDC\u8BF7\u6C42JSON\u6570\u636E\u5F02\u5E38,JSON=" + json + "\n" + e.getLocalizedMessage();
            }
        }
        return (T) this;
    }

    public int getCode() {
        return code;
    }

    public String getJson() {
        return json;
    }

    public String getInfo() {
        return info;
    }

    public String getCmd() {
        return cmd;
    }
}
