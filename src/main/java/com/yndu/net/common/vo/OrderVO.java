package com.yndu.net.common.vo;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.yndu.net.constants.PayStatusEnum;

import java.math.BigDecimal;

/**
 * An order of a product and its pay state, with the pay channel's parameters that the server made
 * for it: WeChat's pay request, or Alipay's signed order string.
 */
public class OrderVO {

    private String orderNo;
    private BigDecimal amount;
    private PayStatusEnum payStatus;
    private PayReq wxPayReq;
    private String alipayOrderString;

    public String getOrderNo() {
        return orderNo;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public PayStatusEnum getPayStatus() {
        return payStatus;
    }

    public PayReq getWxPayReq() {
        return wxPayReq;
    }

    public String getAlipayOrderString() {
        return alipayOrderString;
    }
}
