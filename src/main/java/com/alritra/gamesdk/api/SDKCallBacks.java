package com.alritra.gamesdk.api;

import com.alritra.gamesdk.login.LoginManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the callbacks the game and the SDK parts registered. Login listeners are all kept (the
 * same listener only once) and every login result goes to each of them, in the order they were
 * added, with LoginManager's own code turned into the game's (getLoginCallbackCode).
 */
public class SDKCallBacks {

    private static final class CREATOR {
        private static final SDKCallBacks ins = new SDKCallBacks();
    }

    public static SDKCallBacks getIns() {
        return CREATOR.ins;
    }

    private final List<SDKCallBack.Login> loginListeners = new CopyOnWriteArrayList<>();
    private SDKCallBack.Pay payCallback = null;
    private SDKCallBack.UserAction userAction = null;
    private SDKCallBack.Weixin weixin = null;

    private final SDKCallBack.Login loginFanOut = new SDKCallBack.Login() {
        @Override
        public void callback(int code, String info) {
            int gameCode = LoginManager.getInstance().getLoginCallbackCode(code);
            for (SDKCallBack.Login listener : loginListeners) {
                listener.callback(gameCode, info);
            }
        }
    };

    private SDKCallBacks() {
    }

    public void addLoginListener(SDKCallBack.Login listener) {
        if (listener != null && !loginListeners.contains(listener)) {
            loginListeners.add(listener);
        }
    }

    public SDKCallBack.Login getLoginListener() {
        return loginFanOut;
    }

    public void loginCallback(int code, String msg) {
        loginFanOut.callback(code, msg);
    }

    public void setPayCallback(SDKCallBack.Pay pay) {
        payCallback = pay;
    }

    public SDKCallBack.Pay getPayCallBack() {
        return payCallback;
    }

    public void setUserAction(SDKCallBack.UserAction action) {
        userAction = action;
    }

    public SDKCallBack.UserAction getUserAction() {
        return userAction;
    }

    public void setWeixin(SDKCallBack.Weixin weixin) {
        this.weixin = weixin;
    }

    public void onWeixinCallback(int errCode) {
        if (weixin != null) {
            weixin.callback(errCode);
        }
    }
}
