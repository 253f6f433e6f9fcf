package com.alritra.gamesdk.login.model;

import android.os.Bundle;

import java.util.Map;

/**
 * A third-party (SNS) identity as a third SDK reports it, before any server login.
 */
public class SnsInfo {
    /** 三方账号标识 snsId */
    public String indentity;
    public String snsType;
    public String type;
    /** "snsOthers", "sdkName" */
    public Map<String, String> ids;
    /** 登录时附加的三方参数 */
    public Bundle extras;

    @Override
    public String toString() {
        return "SnsInfo{indentity=" + indentity + ", snsType=" + snsType + ", type=" + type
                + ", ids=" + ids + ", extras=" + extras + "}";
    }
}
