/*
 * Base RxJava observer for one request. It shows an optional loading dialog on subscribe, passes
 * each emitted item to onSuccess, and turns an error into a user-facing message for onFailure. On
 * error or completion it dismisses the dialog and disposes the subscription. Subclasses supply
 * onSuccess and onFailure.
 */
package net.ellazo;

import android.content.Context;

import app.map.util.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import org.json.JSONException;

import io.reactivex.Observer;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<T> {

    private Disposable disposable;
    private Context context;
    private boolean showLoading;
    private LoadingDialog loadingDialog;

    public BaseObserver(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        // A new dialog is created for each subscription, so the context must be able to show one.
        if (showLoading) {
            loadingDialog = new LoadingDialog();
            loadingDialog.show(context, true);
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // The message is computed and toasted before onFailure runs, and the dialog is dismissed
        // only after it.
        String errorMessage = getErrorMessage(e);
        onFailure(e, errorMessage);
        dismissLoading();
        disposeSubscription();
    }

    @Override
    public void onComplete() {
        dismissLoading();
        disposeSubscription();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The reference is cleared after disposing, so a second call does nothing.
     */
    private void disposeSubscription() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Connectivity is checked first: with no network, every throwable maps to the no-connection
     * text and the settings dialog. Otherwise the order matters because SocketTimeoutException is
     * itself an IOException and must be tested first. For example, a timeout while online gives
     * the timeout text, not the generic network text. The message is always toasted.
     */
    public String getErrorMessage(Throwable throwable) {
        String message;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            NetworkAlert.getInstance().showNetworkDialog(context);
            message = "网络未连接";
        } else {
            if (throwable instanceof SocketTimeoutException) {
                message = "连接超时，请重试";
            } else if (throwable instanceof HttpException) {
                message = "网络请求出错，请重试";
            } else if (throwable instanceof IOException) {
                message = "网络出错，请重试";
            } else if (throwable instanceof ParseException || throwable instanceof JSONException) {
                message = "数据解析错误";
            } else {
                message = "连接失败，请重试,";
            }
        }
        ToastUtil.showToast(message);
        return message;
    }

    /**
     * 成功回调
     */
    public abstract void onSuccess(T t);

    /**
     * 失败回调
     */
    public abstract void onFailure(Throwable e, String errorMsg);

}
