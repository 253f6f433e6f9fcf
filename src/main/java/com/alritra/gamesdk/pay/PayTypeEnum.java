package com.alritra.gamesdk.pay;

import android.text.TextUtils;

public enum PayTypeEnum {
    alipay, CAT_DEBIT_CARD, CAT_CREDIT_CARD, CAT_PHONECHARGE_CARD, yisdkpay, weixin, CAT_JUNNET_CARD, qihoopay, alritraCard, smspay, DEFAULT;

    /**
     * Maps wire names to constants. "360pay" and "alritra.card" are not valid Java identifiers, so
     * they are matched literally. Any other non-empty string maps to DEFAULT. Null or empty input
     * throws NullPointerException rather than returning DEFAULT.
     */
    public static PayTypeEnum fromString(String type) {
        if (TextUtils.isEmpty(type)) {
            throw new NullPointerException("type can not be empty! type:[" + type + "]");
        }
        return type.equals(PayTypeEnum.alipay.name()) ? PayTypeEnum.alipay
                : type.equals(PayTypeEnum.CAT_DEBIT_CARD.name()) ? CAT_DEBIT_CARD
                        : type.equals(PayTypeEnum.CAT_CREDIT_CARD.name()) ? CAT_CREDIT_CARD
                                : type.equals(PayTypeEnum.CAT_PHONECHARGE_CARD.name()) ? CAT_PHONECHARGE_CARD
                                        : type.equals(PayTypeEnum.yisdkpay.name()) ? yisdkpay
                                                : type.equals(PayTypeEnum.weixin.name()) ? weixin
                                                        : type.equals("360pay") ? qihoopay
                                                                : type.equals("alritra.card") ? alritraCard
                                                                        : type.equals(PayTypeEnum.smspay.name()) ? smspay
                                                                                : type.equals(PayTypeEnum.CAT_JUNNET_CARD.name()) ? CAT_JUNNET_CARD
                                                                                        : DEFAULT;
    }
}
