/*
 * Sends GET requests asynchronously and reports each outcome by posting the caller's event through
 * EventBus. The single instance is reached through getInstance. Each call to request builds its
 * own client, fills in the event inside the callback and then posts it. The event is posted on
 * success, failure or exception alike, so subscribers must check success.
 */
package app.map.util;

import com.velmevio.aw3dsjhddt.event.BaseMessageEvent;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Headers;

/**
 * 网络请求帮助类
 */
public class NetworkRequester {

    private  NetworkRequester() {

    }

    private com.google.gson.Gson gson = new com.google.gson.Gson();

    private Headers createHeaders() {
        return new Headers.Builder().build();
    }

    private OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(40L, TimeUnit.SECONDS);
        builder.readTimeout(40L, TimeUnit.SECONDS);
        builder.writeTimeout(40L, TimeUnit.SECONDS);
        return builder.build();
    }

    private static class InstanceHolder {
        /**
         * Created lazily the first time getInstance is called, under the JVM's
         * class-initialisation rules.
         */
        private static NetworkRequester instance = new NetworkRequester();
    }

    public static NetworkRequester getInstance() {
        return InstanceHolder.instance;
    }

    public void request(String url, BaseMessageEvent messageEvent) {
        // A new client for each request, each with 40-second connect, read and write timeouts.
        OkHttpClient client = createClient();

        Request request = new Request.Builder()
                .url(url)
                .headers(createHeaders())
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Only a 2xx response sets result and success; any other status posts the
                    // event with those fields left as they were.
                    if (response.isSuccessful()) {
                        messageEvent.result = response.body().string();
                        messageEvent.success = true;
                    }
                    response.close();
                    postEvent();
                } catch (Exception e) {
                    postEvent();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                postEvent();
            }

            private void postEvent() {
                EventBus.getDefault().post(messageEvent);
            }
        });
    }
}
