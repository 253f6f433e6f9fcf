package com.alritra.gamesdk.event.data;

import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;

import java.io.Serializable;

public class ViewEventData {

    /**
     * What the login screens collected; passed between screens as a Serializable extra.
     */
    public static class LoginClick implements Serializable {
        public String account;
        public String password;
        public String smsCode;
        public String typeVerifyCode;
        public LocalLoginDataWrapper localLoginData;
    }
}
