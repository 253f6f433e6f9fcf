/*
 * Event identifiers sent to the logging service as string codes: single digits for init and login
 * steps, the 100 range for payment steps and the 600 range for push messages.
 */
package com.alritra.gamesdk.log.network;

public interface LogEvents {
    String SDK_PRE_LOGIN_VIEW = "2";
    String SDK_INITED = "1";
    String SDK_LOGIN_BEGIN = "3";
    String SDK_LOGIN_SUCCESS = "4";
    String SDK_INIT_PHONE = "5";
    String SDK_INIT_THIRD = "6";
    String SDK_INIT_SDKWRAPPER = "7";

    /*充值*/
    String SDK_PAY_BEGIN = "100";
    String SDK_PAY_CHARGE = "101";
    String SDK_PAY_CONSUME_LIST = "102";
    String SDK_PAY_AUTO = "103";
    String SDK_PAY_LIST = "104";
    String SDK_PAY_LIST_CLICK = "105";
    String SDK_PAY_LIST_AGAIN = "106";
    String SDK_PAY_QUERY_SUCCESS = "107";
    String SDK_PAY_FAILED = "108";
    String SDK_PAY_FINISH = "109";


    /*推送*/
    String SDK_PUSH_RECEIVE = "600";
    String SDK_PUSH_DEL = "601";
    String SDK_PUSH_CLICK = "602";
    String SDK_PUSH_ENTER = "603";

    /*推送*/
    String hall_instant_push_receive = "600";
    String hall_instant_push_del = "601";
    String hall_instant_push_click = "602";
}
