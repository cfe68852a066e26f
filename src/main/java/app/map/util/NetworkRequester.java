package app.map.util;

import com.velmevio.aw3dsjhddt.event.BaseMessageEvent;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import events.EventDispatcher;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.x_2;

/**
 * 网络请求帮助类
 */
public class NetworkRequester {

    private  NetworkRequester() {

    }

    /**
     * A single instance is shared through the holder below.
     */
    private com.google.gson.e_2 gson = new com.google.gson.e_2();

    private x_2 createHeaders() {
        x_2.a_2 headers = new x_2.a_2();
        return headers.f();
    }

    private OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.c(40L, TimeUnit.SECONDS);
        builder.i(40L, TimeUnit.SECONDS);
        builder.k(40L, TimeUnit.SECONDS);
        return builder.b();
    }

    private static class InstanceHolder {
        private static NetworkRequester instance = new NetworkRequester();
    }

    public static NetworkRequester getInstance() {
        return InstanceHolder.instance;
    }

    public void request(String url, BaseMessageEvent messageEvent) {
        // A new client with 40-second timeouts is built on every request, not reused.
        OkHttpClient client = createClient();

        Request request = new Request.Builder()
                .i(url)
                .e(createHeaders())
                .b();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-successful response leaves success and result untouched but still
                    // posts the event.
                    if (response.t()) {
                        String result = response.a().E();
                        messageEvent.result = result;
                        messageEvent.success = true;
                    }
                    // The event is posted exactly once on every path, success, failure or
                    // exception, so listeners always get a reply.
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
                EventDispatcher.getDefault().post(messageEvent);
            }
        });
    }
}
