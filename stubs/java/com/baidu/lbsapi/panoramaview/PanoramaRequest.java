/*
 * Stand-in for the Baidu panorama SDK (remote service; not served): asks the stand-in server
 * (base URL from the system property "api.base.url", service /xly/webcloud/panorama/lookup) for the
 * street panorama nearest a BD-09 point.
 * Like the SDK's call it blocks until the answer comes; the request itself runs on a worker thread.
 */
package com.baidu.lbsapi.panoramaview;

import android.content.Context;

import com.baidu.lbsapi.model.BaiduPanoData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PanoramaRequest {

    static final ExecutorService WORKER = Executors.newCachedThreadPool();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private static PanoramaRequest instance;

    public static synchronized PanoramaRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PanoramaRequest();
        }
        return instance;
    }

    public BaiduPanoData getPanoramaInfoByLatLon(double lon, double lat) {
        try {
            return WORKER.submit(() -> lookup(lon, lat)).get(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            return new BaiduPanoData(null, "lookup failed: " + e);
        }
    }

    static BaiduPanoData lookup(double lon, double lat) throws Exception {
        String base = System.getProperty("api.base.url", "https://api.service.example");
        HttpUrl url = HttpUrl.get(base).newBuilder().addPathSegments("xly/webcloud/panorama/lookup")
                .addQueryParameter("lat", String.valueOf(lat))
                .addQueryParameter("lon", String.valueOf(lon)).build();
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            JsonObject o = response.isSuccessful() ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
            boolean found = o.has("found") && o.get("found").getAsBoolean();
            String pid = found && o.has("pid") ? o.get("pid").getAsString() : null;
            String name = found && o.has("name") ? o.get("name").getAsString() : body;
            return new BaiduPanoData(pid, name);
        }
    }
}
