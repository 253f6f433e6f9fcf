package com.alritra.gamesdk.event.data;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.pay.model.PayType;
import com.alritra.gamesdk.pay.model.ProductInfo;

public class PayEventData {

    public enum ProductType {
        CHARGE_DIRECT, CONSUME_DIAMOND
    }

    /**
     * The game's pay request, published as PAY_BEGIN.
     */
    public static class PayReq {
        public String prodId;
        public String prodName;
        public String prodCount;
        public String appInfo;
        public String gameId;
        public ProductType productType;
        public SDKCallBack.Pay pay;
    }

    /**
     * One pay in progress: the request, the product the server answered, the channel picked and,
     * once ordered, the order and the raw order answer (obj).
     */
    public static class PayData {
        public PayReq payReq;
        public ProductInfo productInfo;
        public OrderInfo orderInfo;
        public PayType payType;
        public Object obj;
    }

    /**
     * Cancel of an order; reson is the ActionRecord reason code as text.
     */
    public static class ChargeCancel {
        public String orderId;
        public String payType;
        public String errInfo;
        public String reson;
    }
}
