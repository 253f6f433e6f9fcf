/*
 * Declares the SDK's callback contracts and their result codes. The generic call(code, data, info)
 * uses CODE_SUCCESS, CODE_FAILED and CODE_CANCEL. The nested interfaces build on Base (code only)
 * or Base1 (code plus info text) and add the codes each feature reports.
 */
package com.alritra.gamesdk.api;

import java.io.Serializable;


public interface SDKCallBack<T> {

    public final static int CODE_SUCCESS = 0;
    public final static int CODE_FAILED = 1;
    public final static int CODE_CANCEL = -1;

    /**
     * SDKAPI.getSnsInfo uses this form with code 1 and an empty SnsInfo when the third-party
     * launch fails.
     */
    void call(int code, T data, String info);

    /**
     * SDKAPI.onActivityCreate delivers USER_ACTION_CODE_EXIT through this listener before it kills
     * the process.
     */
    public interface UserAction extends Base {
        public static final int USER_ACTION_CODE_EXIT = 0;

        public static final int USER_ACTION_CODE_SERVICE = 1;
        public static final int USER_ACTION_CODE_THIRD_IN = 2;
        public static final int USER_ACTION_CODE_THIRD_OUT = 3;
        public static final int USER_ACTION_CODE_BIND_MOBILE = 4;
        public static final int USER_ACTION_CODE_CLOSE_MUSIC = 5;

    }

    /**
     * SDKAPI reports PAY_CODE_TIMEOUT when the network is unavailable and PAY_CODE_NEED_LOGIN when
     * the uid does not match. Both come with a JSON info string.
     */
    public interface Pay extends Serializable, Base1 {

        public static final int PAY_CODE_SUCCESS = 0;
        public static final int PAY_CODE_FAILED = 1;
        public static final int PAY_CODE_INIT = 2;
        public static final int PAY_CODE_CANCEL = -1;
        public static final int PAY_CODE_TIMEOUT = -2;
        public static final int PAY_CODE_NEED_LOGIN = 3;
    }

    public interface Base {
        void callback(int code);
    }

    public interface Base1 {
        void callback(int code, String info);
    }

    public interface Login extends Base1 {
        public final static int LOGIN_CODE_SUCCESS = 0;
        public final static int LOGIN_CODE_FAILED = 1;
        public final static int LOGIN_CODE_CANCEL = -1;
        public final static int LOGIN_CODE_SINGLE = 2;
        public final static int LOGIN_CODE_LOGOUT = 3;
        public final static int LOGIN_CODE_LOGOUT_FAILED = 4;
        public final static int LOGIN_CODE_CONNECT_FAILED = -2;
    }

    public interface Exit extends Base {
        public final static int EXIT_CODE_DONE = 0;
        public final static int EXIT_CODE_ALRITRA = 1;
        public final static int EXIT_CODE_CANCEL = -1;
    }

    public interface Extend extends Base1 {
        public final static int EXTEND_CODE_SUCCESS = 0;

        public final static int EXTEND_CODE_FAILED = 1;
    }

    public interface UserInfo extends Base1 {
        public final static int USERINFO_CODE_SUCCESS = 0;
        public final static int USERINFO_CODE_FAILED = 1;
    }


    public interface Weixin extends Base {
        int WEIXIN_CODE_OK = 0;
        int WEIXIN_CODE_COMM = -1;
        int WEIXIN_CODE_USER_CANCEL = -2;
        int WEIXIN_CODE_SENT_FAILED = -3;
        int WEIXIN_CODE_AUTH_DENIED = -4;
        int WEIXIN_CODE_UNSUPPORT = -5;
    }

    /**
     * Unlike the other callbacks, callback here returns an int.
     */
    public interface Sns {
        int SNS_CODE_SUCCESS = 0;
        int SNS_CODE_FAILED = 1;
        int SNS_CODE_CANCEL = -1;

        int callback(int code, String info);

        int RESULT_CODE_STOP = 17;
        int RESULT_CODE_CONTINUE = 18;
    }

}
