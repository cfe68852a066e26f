/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, billing; not served on the
 * registries here). There is no Alipay app or payment service on this device, so every payment
 * comes back unpaid: resultStatus "4000" (the order was not paid), as the SDK reports it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays the order described by orderInfo; here the answer is always that it was not paid. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付未完成");
        result.put("result", "");
        return result;
    }
}
