package com.alritra.gamesdk.login.model.data;

/**
 * Upstream SMS for one-key login/bind: the text to send and the number to send it to. The server
 * recognises the account by the text, so the same text is used to ask for the result.
 */
public class SMSConfigInfo {
    public String port;
    public String sms;
}
