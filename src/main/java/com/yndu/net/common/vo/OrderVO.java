package com.yndu.net.common.vo;

import com.yndu.net.constants.PayStatusEnum;

import java.math.BigDecimal;

/**
 * An order of a product and its pay state.
 */
public class OrderVO {

    private String orderNo;
    private BigDecimal amount;
    private PayStatusEnum payStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public PayStatusEnum getPayStatus() {
        return payStatus;
    }
}
