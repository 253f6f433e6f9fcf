/*
 * Groups four mutable holder types that bundle request data with the SDK callback that should
 * receive the outcome: a network request, a head-picture upload, a service URL and a user profile.
 * Their fields are public and read or written directly.
 */
package com.alritra.gamesdk.gameutil.model;

import android.os.Bundle;

import com.alritra.gamesdk.api.SDKCallBack;

/**
 *  加工完成的model
 */
public class GameUtilModel {

    public static class NETWORK {
        public String url;
        public String httpMethod;
        public Bundle sendParams;
        /**
         * Defaults to true, so a new NETWORK holder is marked encrypted unless a caller clears the
         * flag.
         */
        public boolean isEncrty = true;
        public SDKCallBack.Login callback;
    }

    public static class PIC {
        public String headURL;
        public String headPath;
        public SDKCallBack.UserInfo uploadCallBack;
    }

    public static class SERVICE {
        public String url;
        public SDKCallBack.UserInfo callback;
    }

    /**
     * Profile fields are plain strings, and callback receives the outcome of the profile
     * operation.
     */
    public static class USERINFO {
        public String headurl;
        public String name;
        public String sex;
        public String trueName;
        public String platform;
        public String idcardno;
        public String phoneNumber;
        public String address;
        public String openId;

        public SDKCallBack.UserInfo callback;
    }

}
