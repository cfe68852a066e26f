/*
 * Builds one shared OkHttp client and Retrofit instance when the class loads, with 10-second
 * connect and read timeouts, CommonInterceptor, Gson conversion and RxJava2 call adapters. Callers
 * get a typed service from createService, call an endpoint, and pass the returned Observable to
 * requestApi or requestData. Both move the work to IO threads, deliver results on the Android main
 * thread, and turn each outcome into ResultCallback calls. A token-invalid response code sends the
 * user to the login screen and skips the callback entirely.
 */
package net.ellazo;

import android.content.Context;
import android.content.Intent;

import app.map.util.ToastUtil;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.velmevio.aw3dsjhddt.activity.LoginActivity;
import com.yndu.net.ApiResponse;
import com.yndu.net.CommonInterceptor;
import com.yndu.net.DataResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ApiClient {

    static OkHttpClient httpClient;
    static Retrofit retrofit;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS);
        // Clearing the builder's interceptor list first leaves CommonInterceptor as the only
        // application interceptor on this client.
        builder.interceptors().clear();
        builder.addInterceptor(new CommonInterceptor());
        httpClient = builder.build();
        // VideoApi paths start with a slash, so Retrofit resolves them against the host root of
        // this base URL.
        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl("https://api.service.example")
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    public static VideoApi createApiService() {
        return createService(VideoApi.class);
    }

    /**
     * Creates a retrofit service from an arbitrary class
     *
     * @return Retrofit service with defined endpoint
     */
    public static <T> T createService(Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }

    /**
     * Subscription and disposal run on IO threads, and emissions are observed on the main thread.
     * The observers need this because they show toasts and dialogs and start activities.
     */
    private static io.reactivex.ObservableSource applySchedulers(io.reactivex.Observable observable) {
        return observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * For responses with no payload. The callback gets onSuccess or onError and then onFinish.
     * When the server reports the expired-token code, the method returns early, so neither onError
     * nor onFinish is called.
     */
    public static void requestApi(Context context, boolean showLoading, io.reactivex.Observable observable, ResultCallback<ApiResponse> callback) {
        observable.compose(ApiClient.getTransformer()).subscribe(new BaseObserver<ApiResponse>(context, showLoading) {

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // Every transport failure is reported with the fixed code 404, whatever the
                // exception. The message comes from BaseObserver.getErrorMessage, which has
                // already toasted it.
                callback.onError(new RequestError(e, 404, errorMsg));
                callback.onFinish();
            }

            @Override
            public void onSuccess(ApiResponse response) {
                if (response.success()) {
                    callback.onSuccess(response);
                } else {
                    // The expired-token check runs before the error toast, so that case shows only
                    // the login-expired toast.
                    if (handleLoginExpired(context, response.getCode())) return;
                    boolean shouldShow = callback.shouldShowError();
                    if (shouldShow) {
                        ToastUtil.showToast(response.getMessage());
                    }
                    callback.onError(new RequestError(null, response.getCode(), response.getMessage()));
                }
                callback.onFinish();
            }
        });
    }

    /**
     * Typed variant of requestApi for DataResponse payloads. It uses the same success, error,
     * expired-token and onFinish ordering.
     */
    public static <T> void requestData(Context context, boolean showLoading, io.reactivex.Observable observable, ResultCallback<DataResponse<T>> callback) {
        observable.compose(ApiClient.getTransformer()).subscribe(new BaseObserver<DataResponse<T>>(context, showLoading) {

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                callback.onError(new RequestError(e, 404, errorMsg));
                callback.onFinish();
            }

            @Override
            public void onSuccess(DataResponse<T> response) {
                if (response.success()) {
                    callback.onSuccess(response);
                } else {
                    if (handleLoginExpired(context, response.getCode())) return;
                    boolean shouldShow = callback.shouldShowError();
                    if (shouldShow) {
                        ToastUtil.showToast(response.getMessage());
                    }
                    callback.onError(new RequestError(null, response.getCode(), response.getMessage()));
                }
                callback.onFinish();
            }
        });
    }

    public static io.reactivex.ObservableTransformer getTransformer() {
        return observable -> applySchedulers(observable);
    }

    /**
     * Returns true only for CommonInterceptor.CODE_TOKEN_INVALID, after toasting and starting
     * LoginActivity from the given context. Any other code returns false and leaves the toast and
     * callback handling to the caller.
     */
    private static boolean handleLoginExpired(Context context, int code) {
        if (code == CommonInterceptor.CODE_TOKEN_INVALID) {
            ToastUtil.showToast("登录信息过期，请重新登录！");
            context.startActivity(new Intent(context, LoginActivity.class));
            return true;
        }
        return false;
    }
}
