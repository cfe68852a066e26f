package com.yndu.net.common.vo;

import com.yndu.net.constants.PayStatusEnum;

import java.math.BigDecimal;

/**
 * An order of a product and its pay state.
 */
public class OrderVO {

    private String orderNo;
    private long productId;
    private BigDecimal amount;
    private String payType;
    private PayStatusEnum payStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public long getProductId() {
        return productId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getPayType() {
        return payType;
    }

    public PayStatusEnum getPayStatus() {
        return payStatus;
    }
}
