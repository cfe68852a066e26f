/*
 * Read-only description of what a product grants: a count with its display text, and a validity
 * length with its time unit; the two flags say which of these limits apply. Only getters exist, so
 * each field keeps its default (false, 0, null) unless filled by reflection such as JSON parsing.
 */
package com.yndu.net.common.vo;

import com.yndu.net.TimeUnitEnum;

/**
 * What a product grants: its feature, limited by an amount and/or a validity period.
 */
public class ProductFeatureVO {

    private boolean limitAmount;
    private int amount;
    private String amountDesc;
    private boolean limitExpireTime;
    private int expireLength;
    private TimeUnitEnum expireUnit;

    public boolean isLimitAmount() {
        return limitAmount;
    }

    public int getAmount() {
        return amount;
    }

    public String getAmountDesc() {
        return amountDesc;
    }

    public boolean isLimitExpireTime() {
        return limitExpireTime;
    }

    public int getExpireLength() {
        return expireLength;
    }

    public TimeUnitEnum getExpireUnit() {
        return expireUnit;
    }
}
