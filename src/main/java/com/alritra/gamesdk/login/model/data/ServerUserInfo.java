package com.alritra.gamesdk.login.model.data;

/**
 * One account of the list the server returns with a login ("bindList") or a mobile change
 * ("userList"); it replaces the local copy of that account.
 */
public class ServerUserInfo {
    public String userId;
    public String userName;
    public String mobile;
    public String userPwd;
    public String token;
    public String coins;
    public String juan;
    public String picUrl;

    @Override
    public String toString() {
        return "ServerUserInfo{userId=" + userId + ", userName=" + userName + ", mobile=" + mobile
                + ", coins=" + coins + ", juan=" + juan + ", picUrl=" + picUrl + "}";
    }
}
