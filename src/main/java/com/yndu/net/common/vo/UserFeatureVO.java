package com.yndu.net.common.vo;

/**
 * A feature the user holds through a paid order; expireTime (ms) null means it never expires.
 */
public class UserFeatureVO {

    private String feature;
    private Long expireTime;

    public String getFeature() {
        return feature;
    }

    public boolean isValid() {
        return feature != null && (expireTime == null || expireTime > System.currentTimeMillis());
    }
}
