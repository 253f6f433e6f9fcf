package com.alritra.gamesdk.login.model.data;

import java.util.ArrayList;

/**
 * Login screen settings, from the server ("config" of the login-type reply) or built from the
 * string resources by LoginManager.getLocalConfig().
 */
public class LoginConfig {
    /** 是否显示单机入口 */
    public boolean single;
    /** 是否允许密码登录/修改密码 */
    public boolean account;
    /** 是否显示本地账号 */
    public boolean local;
    /** 是否显示奖券 */
    public boolean lotteries;
    /** 大厅是否展示所有来源的账号 */
    public boolean snsIdVisible;
    public String forceLogin;
    public String tips;
    public ArrayList<SdkInfo> sdks;

    public static class SdkInfo {
        public String name;
        public String label;
        public boolean force;
    }
}
