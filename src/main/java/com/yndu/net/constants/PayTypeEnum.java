package com.yndu.net.constants;

/**
 * Pay channels of an order.
 */
public enum PayTypeEnum {
    ALIPAY_APP, WXPAY_APP
}
