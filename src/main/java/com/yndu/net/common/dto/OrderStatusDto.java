package com.yndu.net.common.dto;

import com.yndu.net.BaseDto;

/**
 * Body of the order-status query.
 */
public class OrderStatusDto extends BaseDto {

    public String orderNo;

    public OrderStatusDto(String orderNo) {
        this.orderNo = orderNo;
    }
}
