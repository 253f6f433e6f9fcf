/*
 * Integer status codes for login and logout results; LOGOUT_FAILED is 7 while CANCEL is 5.
 */
package com.alritra.gamesdk.login;

public interface LoginCode {
    int LOGIN_CODE_UNKNOW = 0;
    int LOGIN_CODE_OK = 1;

    int LOGIN_CODE_FAILED = 2;
    int LOGIN_CODE_SINGLE_OK = 3;
    int LOGIN_CODE_LOGOUT = 4;
    int LOGIN_CODE_LOGOUT_FAILED = 7;
    int LOGIN_CODE_CANCEL = 5;
    int LOGIN_CODE_NETERROR = 6;
}
