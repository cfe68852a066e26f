/*
 * Login result: the session token, the user's features and a text configs map that is read through
 * lookups falling back to a default.
 */
package com.yndu.net.common.vo;

import java.util.List;
import java.util.Map;

/**
 * What login returns: the token, the user's features and the configs for this user.
 */
public class LoginVO {

    private String token;
    private List<UserFeatureVO> userFeatures;
    private Map<String, String> configs;

    public String getToken() {
        return token;
    }

    public List<UserFeatureVO> getUserFeatures() {
        return userFeatures;
    }

    public void setUserFeatures(List<UserFeatureVO> userFeatures) {
        this.userFeatures = userFeatures;
    }

    /**
     * A null configs map and a missing key both give defaultValue, so callers need no null checks.
     */
    public String getConfig(String key, String defaultValue) {
        String value = configs == null ? null : configs.get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * Parsed with Boolean.parseBoolean, so "TRUE" gives true while "1" or "yes" give false; only
     * an absent value gives defaultValue.
     */
    public boolean getConfigBoolean(String key, boolean defaultValue) {
        String value = configs == null ? null : configs.get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
