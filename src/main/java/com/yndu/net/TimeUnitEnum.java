package com.yndu.net;

/**
 * Unit of a product's validity period.
 */
public enum TimeUnitEnum {
    DAY("天"), MONTH("个月"), YEAR("年");

    private final String desc;

    TimeUnitEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
