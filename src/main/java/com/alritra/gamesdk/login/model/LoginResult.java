package com.alritra.gamesdk.login.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alritra.gamesdk.login.model.data.LoginInfo;
import com.alritra.gamesdk.login.model.data.ServerUserInfo;
import com.alritra.gamesdk.model.response.ResultBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 登录结果：result 中的用户信息，以及同一手机号下的账号列表 bindList。
 */
public class LoginResult extends ResultBase<LoginResult> {
    private static final Gson gson = new Gson();

    public LoginInfo loginInfo;
    public List<ServerUserInfo> bindList;

    @Override
    protected void parseResult(JSONObject result) {
        loginInfo = gson.fromJson(result.toString(), LoginInfo.class);
        JSONArray array = result.optJSONArray("bindList");
        if (array != null) {
            bindList = gson.fromJson(array.toString(), new TypeToken<List<ServerUserInfo>>() {
            }.getType());
        }
    }
}
