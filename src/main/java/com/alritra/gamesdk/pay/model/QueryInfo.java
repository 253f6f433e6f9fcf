package com.alritra.gamesdk.pay.model;

/**
 * State of an order as the server reports it.
 */
public class QueryInfo {
    /**
     * "success", "fail", "process" or "bug".
     */
    public String action;
    public String info;
    public String content;
}
