/*
 * Chinese message texts for login, initialization and logout outcomes, mostly matching LoginCode
 * names; the two initialization messages have no matching code.
 */
package com.alritra.gamesdk.login;

public interface LoginEvent {
    String LOGIN_EVENT_UNKNOW = "未知错误";
    String LOGIN_EVENT_OK = "登录成功";
    String LOGIN_EVENT_FAILED = "登录失败";
    String LOGIN_EVENT_SINGLE_OK = "单机登录成功";
    String LOGIN_EVENT_CANCEL = "登录取消";
    String LOGIN_EVENT_INIT_SUCCESS = "初始化成功";
    String LOGIN_EVENT_INIT_FAILED = "初始化失败";
    String LOGIN_EVENT_LOGOUT = "退出登录";
    String LOGIN_EVENT_LOGOUT_FAILED="退出登录失败";
    String LOGIN_EVENT_NETERROR = "网络异常";
}
