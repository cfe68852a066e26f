package com.yndu.net;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Holds the WeChat API while a payment runs.
 */
public class PayDao {

    private static final PayDao INSTANCE = new PayDao();

    private IWXAPI api;

    public static PayDao getInstance() {
        return INSTANCE;
    }

    /** The paying screen is not kept: nothing here needs it. */
    public PayDao setActivity(Activity activity) {
        return this;
    }

    public IWXAPI getApi() {
        return api;
    }

    public PayDao setApi(IWXAPI api) {
        this.api = api;
        return this;
    }
}
