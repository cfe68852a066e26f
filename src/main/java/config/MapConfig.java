/*
 * Fetches the remote map and ad configuration, caches the raw JSON in preferences and parses it
 * into the shared static remoteConfig that every getter reads. loadAdConfig must finish before the
 * getters give server values; until then, or when no copy exists, they fall back to false or a
 * fixed default URL.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.yndu.net.HttpUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The remote map and ad configuration: loaded from the server when the app starts (the last copy
 * is kept for starts without network) and read by the map screens and the place search.
 */
public class MapConfig {

    private static final String PREFS = "map_config";
    private static final String KEY = "remote_config";

    public static RemoteConfig remoteConfig;

    /** Loads the configuration of the named app; blocking, so it runs on a worker thread. */
    public static void loadAdConfig(Context context, String name, String application) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = null;
        // The query builder percent-encodes name and application, so spaces or non-ASCII text in
        // them do not break the URL.
        HttpUrl url = HttpUrl.get(HttpUtils.baseUrl()
                + "/xly/webcloud/config/mapconfig").newBuilder()
                .addQueryParameter("name", name)
                .addQueryParameter("application", application).build();
        // try-with-resources closes the response and its body on every path; the call blocks until
        // the server answers or fails.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                json = response.body().string();
                // Only a successful reply with a body replaces the cached copy, so a failed start
                // keeps the last good JSON.
                prefs.edit().putString(KEY, json).apply();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached on an IOException or a non-success status; falls back to the cached JSON, if
        // any.
        if (json == null) {
            json = prefs.getString(KEY, null);
        }
        if (json != null) {
            // Gson fills fields by name; missing JSON fields leave false or null, which the
            // getters map to their defaults.
            remoteConfig = new Gson().fromJson(json, RemoteConfig.class);
        }
    }

    public static boolean isShowAd() {
        return remoteConfig != null && remoteConfig.showAd;
    }

    public static boolean shouldShowMapBaseUrl() {
        return remoteConfig != null && remoteConfig.showMapBaseUrl;
    }

    public static boolean isShowMapSource() {
        return remoteConfig != null && remoteConfig.showMapSource;
    }

    public static String getBaiduMapUrl(Context context) {
        return remoteConfig != null && !TextUtils.isEmpty(remoteConfig.baiduMapUrl) ? remoteConfig.baiduMapUrl : "https://map.baidu.com";
    }

    public static String getDefaultMapUrl(Context context) {
        return remoteConfig != null && !TextUtils.isEmpty(remoteConfig.defaultMapUrl) ? remoteConfig.defaultMapUrl : "https://map.baidu.com";
    }

    /** The fields of the server's configuration. */
    public static class RemoteConfig {
        public boolean showAd;
        public boolean showMapBaseUrl;
        public boolean showMapSource;
        public String baiduMapUrl;
        public String defaultMapUrl;
        public String suggestionUrl;
        public String abroadSuggestionUrl;
        public String streetViewServer;
    }
}
