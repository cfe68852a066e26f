package com.yndu.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yndu.net.event.TokenEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the login token and the application to every request; when the server answers a request
 * that carried a token with code 900 (token rejected), posts a TokenEvent.
 */
public class CommonInterceptor implements Interceptor {

    public static final int CODE_TOKEN_INVALID = 900;

    private final Gson gson = new Gson();

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = CacheUtils.getToken();
        Request.Builder builder = chain.request().newBuilder()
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
