package com.yndu.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yndu.net.event.TokenEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request to the API base URL of the setting {@code api.base.url} as it is now (a
 * client built earlier keeps following it) and adds the login token and the application; when the
 * server answers a request that carried a token with code 900 (token rejected), posts a TokenEvent.
 */
public class CommonInterceptor implements Interceptor {

    public static final int CODE_TOKEN_INVALID = 900;

    private final Gson gson = new Gson();

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = CacheUtils.getToken();
        HttpUrl url = chain.request().url();
        HttpUrl base = HttpUrl.get(HttpUtils.baseUrl());
        Request.Builder builder = chain.request().newBuilder()
                .url(url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build())
                .header("application", new BaseDto().application);
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        Response response = chain.proceed(builder.build());
        if (!TextUtils.isEmpty(token) && response.isSuccessful()) {
            try {
                ApiResponse reply = gson.fromJson(response.peekBody(1 << 20).string(), ApiResponse.class);
                if (reply != null && reply.getCode() == CODE_TOKEN_INVALID) {
                    EventBus.getDefault().post(new TokenEvent());
                }
            } catch (JsonParseException ignored) {
                // not a JSON reply: nothing to check
            }
        }
        return response;
    }
}
