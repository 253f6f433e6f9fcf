package com.alritra.gamesdk.login.model;

import com.alritra.gamesdk.login.model.data.LoginInfo;
import com.alritra.gamesdk.login.model.data.ServerUserInfo;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 本地保存的账号（Realm）。time 为最后写入的毫秒数，列表按它倒序排列。
 */
public class LocalLoginData extends RealmObject {
    @PrimaryKey
    private String id;
    private String phone;
    private String token;
    private String pwd;
    private String name;
    private String coins;
    private String juan;
    private String picUrl;
    /** 来自旧数据库的账号，token 失效时可用 id+密码重新登录 */
    private boolean oldData;
    private String time;

    public static LocalLoginData fromLoginInfo(LoginInfo info) {
        LocalLoginData data = new LocalLoginData();
        data.id = info.userId;
        data.phone = info.mobile;
        data.token = info.token;
        data.pwd = info.userPwd;
        data.name = info.userName;
        data.picUrl = info.snsPic;
        data.time = System.currentTimeMillis() + "";
        return data;
    }

    public static LocalLoginData fromServerUserInfo(ServerUserInfo info) {
        LocalLoginData data = new LocalLoginData();
        data.id = info.userId;
        data.phone = info.mobile;
        data.token = info.token;
        data.pwd = info.userPwd;
        data.name = info.userName;
        data.coins = info.coins;
        data.juan = info.juan;
        data.picUrl = info.picUrl;
        data.time = System.currentTimeMillis() + "";
        return data;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPwd() {
        return pwd;
    }

    public String getName() {
        return name;
    }

    public String getCoins() {
        return coins;
    }

    public String getJuan() {
        return juan;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isOldData() {
        return oldData;
    }

    public void setOldData(boolean oldData) {
        this.oldData = oldData;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
