package com.alritra.gamesdk.pay.model;

import org.json.JSONObject;

/**
 * An order placed on one pay channel; chargeData holds the channel's own parameters
 * (e.g. mweb_url, deeplink).
 */
public class OrderInfo {
    public String platformOrderId;
    public String chargeType;
    public String chargeTotal;
    public String diamondId;
    public String diamondPrice;
    public String diamondCount;
    public String buttonName;
    public String prodOrderId;
    public String appInfo;
    public JSONObject chargeData;
}
