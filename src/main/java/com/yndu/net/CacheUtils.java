package com.yndu.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmevio.aw3dsjhddt.base.MyApplication;
import com.yndu.net.common.vo.LoginVO;
import com.yndu.net.common.vo.UserFeatureVO;
import com.yndu.net.common.vo.UserPassword;
import com.yndu.net.constants.FeatureEnum;
import com.yndu.net.constants.SysConfigEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the app keeps between runs: the saved account, the login data from the server and the
 * server's configs. The purchase check (isNeedPay, canUse) reads only the user features that the
 * server sent with the login data or after a payment.
 */
public class CacheUtils {

    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_LOGIN_DATA = "login_data";
    private static final String KEY_CONFIGS = "configs";

    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences("yndu_net_cache", Context.MODE_PRIVATE);
    }

    public static UserPassword getUserPassword() {
        return new UserPassword(prefs().getString(KEY_USER_NAME, ""), prefs().getString(KEY_PASSWORD, ""));
    }

    public static void setUserNamePassword(String userName, String password) {
        prefs().edit().putString(KEY_USER_NAME, userName).putString(KEY_PASSWORD, password).apply();
    }

    /** The login data; an empty one (no token, no features) when not logged in. */
    public static LoginVO getLoginData() {
        LoginVO loginVO = GSON.fromJson(prefs().getString(KEY_LOGIN_DATA, null), LoginVO.class);
        return loginVO == null ? new LoginVO() : loginVO;
    }

    public static void setLoginData(LoginVO loginVO) {
        prefs().edit().putString(KEY_LOGIN_DATA, loginVO == null ? null : GSON.toJson(loginVO)).apply();
    }

    public static String getToken() {
        return getLoginData().getToken();
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /** Forgets the login data; the saved account stays for the next login. */
    public static void exitLogin() {
        prefs().edit().remove(KEY_LOGIN_DATA).apply();
    }

    public static void setConfigs(Map<String, String> configs) {
        prefs().edit().putString(KEY_CONFIGS, configs == null ? null : GSON.toJson(configs)).apply();
    }

    public static Map<String, String> getConfigs() {
        Map<String, String> configs = GSON.fromJson(prefs().getString(KEY_CONFIGS, null),
                new TypeToken<Map<String, String>>() { }.getType());
        return configs == null ? new HashMap<>() : configs;
    }

    public static String getConfig(String key, String defaultValue) {
        String value = getConfigs().get(key);
        return value == null ? defaultValue : value;
    }

    public static String getConfig(SysConfigEnum key) {
        return getConfig(key.getKey(), "");
    }

    public static boolean getConfigBoolean(SysConfigEnum key) {
        return Boolean.parseBoolean(getConfig(key.getKey(), "false"));
    }

    /** True unless the server says the user holds a valid paid feature. */
    public static boolean isNeedPay() {
        List<UserFeatureVO> features = getLoginData().getUserFeatures();
        if (features != null) {
            for (UserFeatureVO feature : features) {
                if (feature.isValid()) {
                    return false;
                }
            }
        }
        return true;
    }

    /** True when the server says the user holds this feature and it has not expired. */
    public static boolean canUse(FeatureEnum featureEnum) {
        List<UserFeatureVO> features = getLoginData().getUserFeatures();
        if (features != null) {
            for (UserFeatureVO feature : features) {
                if (featureEnum.name().equals(feature.getFeature()) && feature.isValid()) {
                    return true;
                }
            }
        }
        return false;
    }
}
