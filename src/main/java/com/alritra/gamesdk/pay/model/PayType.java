package com.alritra.gamesdk.pay.model;

/**
 * One pay channel offered for a product. Filled by name from the server's "types" entries (see
 * ProductInfoResult), so the field names are the wire keys.
 */
public class PayType {
    /**
     * Channel key into PaySDKs; a key containing "code" is a tablet-only channel.
     */
    public String paytype;
    public String name;
    public String tips;
    public String specialTips;
    /**
     * Extra bonus shown in green when above 0.
     */
    public int bonus;
    /**
     * Auto-launch priority; 0 means the channel is never launched automatically.
     */
    public int isDefault;
    /**
     * Whether a failed or cancelled pay on this channel falls back to another one.
     */
    public boolean switchPay;
    /**
     * A type the server sends without "visible" is listed.
     */
    private boolean visible = true;

    public boolean isVisible() {
        return visible;
    }
}
