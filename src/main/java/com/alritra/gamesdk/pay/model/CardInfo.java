package com.alritra.gamesdk.pay.model;

/**
 * Prepaid card input of the card pay dialog.
 */
public class CardInfo {
    /**
     * Card amounts in yuan; each needs a view "level_<amount>" in layout sdk_card_pay_level.
     */
    public static final int[] CARD_AMOUNT = {10, 20, 30, 50, 100, 200, 300, 500};

    public String account;
    public String password;
    public String amount;
}
