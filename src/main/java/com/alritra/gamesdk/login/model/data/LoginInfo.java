package com.alritra.gamesdk.login.model.data;

/**
 * The logged-in user, read by Gson from the "result" object of a login reply. The server sends
 * userId as a number; Gson keeps it as a String.
 */
public class LoginInfo {
    public String userId;
    public String token;
    public String mobile;
    public String userName;
    public String userPwd;
    public String authorCode;
    public String appId;
    public String snsId;
    public String snsName;
    public String snsPic;
    public String snsSex;
}
