/*
 * Request callback: onSuccess is required, onError and onFinish do nothing by default, and error
 * toasts are on unless overridden.
 */
package net.ellazo;

/**
 * 请求返回值
 */

public abstract class ResultCallback<T> {

    public abstract void onSuccess(T t);

    public void onFinish() {
    }

    public void onError(RequestError error) {
    }

    public boolean shouldShowError() {
        return true;
    }
}
