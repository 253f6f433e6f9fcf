/*
 * Stores each user id's login source in the "user_source" key-value reader and decides from it
 * whether an account is shown in the account list. write returns the Reader so the caller can
 * commit, as LocalDataManager does. visible checks the SDK login config first and falls back to
 * the recorded source only when the config does not make sns ids visible.
 */
package com.alritra.gamesdk.login;

import android.text.TextUtils;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.data.LocalKVReader;
import com.alritra.gamesdk.data.Reader;
import com.alritra.gamesdk.login.model.data.LoginConfig;
import com.alritra.gamesdk.util.SDKLog;

public class UserSourceHelper {
    /**
     * Obtained once when the class loads and shared by every call.
     */
    private static Reader userSource = LocalKVReader.getInstance().get("user_source");

    public static String get(String uid){
        return userSource.read(uid);
    }
    public static Reader write(String uid,String value){
        return userSource.write(uid, value);
    }

    /**
     * 根据SDK配置决定大厅是否展示guestId
     * @param userId 用户id
     * @return 如果为true 则不过滤游客id
     */
    public static boolean visible(String userId){
        // Without a login config, visibility is decided by the recorded source alone.
        boolean snsIdVisible = false;
        LoginConfig loginConfig = SDKWrapper.getInstance().getLoginConfig();
        if (loginConfig != null) {
            SDKLog.i("has no config");
            snsIdVisible = loginConfig.snsIdVisible;
        }
        // A config with snsIdVisible set shows every account regardless of source.
        if(snsIdVisible){
            return true;
        }else {
            return visibleBySource(userId);
        }
    }

    /**
     * The listed built-in sources stay visible, any other recorded source is hidden, and an
     * unknown uid is shown.
     */
    private static boolean visibleBySource(String uid){
        boolean show = true;
        String type = get(uid);
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("tyGuest")
                    ||type.equals("tyAccount")
                    ||type.equals("tyOneKey")
                    ||type.equals("tyOld")
                    ||type.equals("weixin")
                    ||type.equals("weixinPay")
                    ||type.equals("tyId")) {
                show = true;
            } else {
                SDKLog.i("user id source type : " + type + "   hide!");
                show = false;
            }

        }
        return show;
    }

}
