/*
 * Reads and writes one private preferences file of the application instance; the kind of default
 * passed to get picks the typed read.
 */
package com.yndu.net.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velmevio.aw3dsjhddt.base.MyApplication;

/**
 * App settings in SharedPreferences: a Boolean is kept as a boolean, any other value as its text.
 */
public class SharePreferenceUtils {

    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Numbers and other objects are stored as their toString text, so a stored 5 reads
            // back as the String "5".
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes asynchronously, so put returns before the file is written.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return prefs().getBoolean(key, (Boolean) defaultValue);
        }
        return prefs().getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
