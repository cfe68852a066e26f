package com.yndu.net.common.dto;

import com.yndu.net.BaseDto;
import com.yndu.net.constants.PayTypeEnum;

/**
 * Body of creating an order of a product with a pay channel.
 */
public class CreateOrderDto extends BaseDto {

    public long productId;
    public PayTypeEnum payType;

    public CreateOrderDto(long productId, PayTypeEnum payType) {
        this.productId = productId;
        this.payType = payType;
    }
}
