package com.alritra.gamesdk.login.model.data;

import com.alritra.gamesdk.login.model.LocalLoginData;

import java.io.Serializable;

/**
 * Plain copy of a stored account, safe to keep after the Realm is closed, to pass in Intents and
 * to hand to the game as JSON (the game reads "id").
 */
public class LocalLoginDataWrapper implements Serializable {
    private String id;
    private String phone;
    private String token;
    private String pwd;
    private String name;
    private String coins;
    private String juan;
    private String picUrl;
    private boolean oldData;
    private String time;

    public void read(LocalLoginData data) {
        id = data.getId();
        phone = data.getPhone();
        token = data.getToken();
        pwd = data.getPwd();
        name = data.getName();
        coins = data.getCoins();
        juan = data.getJuan();
        picUrl = data.getPicUrl();
        oldData = data.isOldData();
        time = data.getTime();
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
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

    public String getTime() {
        return time;
    }
}
