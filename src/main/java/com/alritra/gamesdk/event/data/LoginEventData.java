package com.alritra.gamesdk.event.data;

import android.content.Context;

import com.alritra.gamesdk.api.SDKCallBack;

/**
 * Payloads of the THIRD_* login/exit/extend topics handed to the third SDKs.
 */
public class LoginEventData {
    public static class Login {
        public String sdkName;
        public Context context;
        public SDKCallBack.Login login;
        public SDKCallBack.Exit exit;
        public SDKCallBack.Extend extend;
        public String thirdExtendInfo;
    }
}
