/*
 * Hands out Retrofit services whose calls run synchronously on the calling thread. A single
 * Retrofit is built on first use and shared by every service, and its base URL is read only at
 * that moment. CommonInterceptor then rewrites the scheme, host and port of each request to the
 * current setting. Callers check success() on the reply instead of catching errors.
 */
package com.yndu.net;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Blocking API services on the base URL of the setting {@code api.base.url} (CommonInterceptor
 * follows it): a service method returns the reply body itself (see CommonApiService).
 */
public class HttpUtils {

    private static final HttpUtils INSTANCE = new HttpUtils();

    private Retrofit retrofit;

    /** The API base URL: the setting api.base.url, or the app's server. */
    public static String baseUrl() {
        return System.getProperty("api.base.url", "https://api.service.example");
    }

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized so two pool threads cannot each build a Retrofit; every proxy returned
     * afterwards shares the same client.
     */
    public synchronized <T> T getService(Class<T> serviceClass) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(new CommonInterceptor())
                    .build();
            retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(baseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new BlockingCallAdapterFactory())
                    .build();
        }
        return retrofit.create(serviceClass);
    }

    /** Runs the call at once and returns its body; failures become an ApiResponse with code -1. */
    static class BlockingCallAdapterFactory extends CallAdapter.Factory {

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            Class<?> rawType = getRawType(returnType);
            // Returning null for Call return types leaves them to Retrofit's built-in adapter,
            // which returns the Call without executing it.
            if (rawType == Call.class) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    // The full declared type, such as DataResponse<LoginVO>, is what the Gson
                    // converter parses the body into.
                    return returnType;
                }

                @Override
                public Object adapt(Call<Object> call) {
                    String error;
                    try {
                        // execute blocks until the reply arrives, so the service method must not
                        // be called on the main thread.
                        Response<Object> response = call.execute();
                        if (response.isSuccessful() && response.body() != null) {
                            return response.body();
                        }
                        error = "网络请求出错，请重试";
                    } catch (IOException | RuntimeException e) {
                        error = "网络出错，请重试";
                    }
                    // A return type outside the ApiResponse family has no field to carry the
                    // error, so the error is thrown instead.
                    if (!ApiResponse.class.isAssignableFrom(rawType)) {
                        throw new IllegalStateException(error);
                    }
                    try {
                        // The raw class is built through its no-arg constructor; for
                        // DataResponse<LoginVO> this gives a DataResponse with null data, code -1
                        // and the error text.
                        ApiResponse failed = (ApiResponse) rawType.getDeclaredConstructor().newInstance();
                        failed.setCode(-1);
                        failed.setMessage(error);
                        return failed;
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(error, e);
                    }
                }
            };
        }
    }
}
