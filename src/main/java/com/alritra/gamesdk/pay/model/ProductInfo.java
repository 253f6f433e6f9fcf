package com.alritra.gamesdk.pay.model;

import java.util.ArrayList;

/**
 * The product a charge answer describes, with the pay channels offered for it.
 */
public class ProductInfo {
    public String prodId;
    public String prodName;
    /**
     * Price in yuan as numeric text, e.g. "6" or "0.1".
     */
    public String prodPrice;
    public ArrayList<PayType> types;
}
