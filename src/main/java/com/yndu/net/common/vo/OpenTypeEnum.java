package com.yndu.net.common.vo;

/**
 * How a scenic spot's street view opens.
 */
public enum OpenTypeEnum {
    BAIDU, GOOGLE
}
