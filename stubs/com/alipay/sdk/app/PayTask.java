/*
 * Stand-in for the Alipay SDK payment call (com.alipay.sdk.app.PayTask), which is not on Maven
 * Central. No payment can be made here: every order answers unpaid (resultStatus 4000, "order
 * payment failed"), so no purchase ever passes.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * orderInfo and showLoading are ignored; the SDK's payV2 opens Alipay's payment page instead.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Log.i("PayTask", "payV2: no Alipay here, order left unpaid");
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "Alipay is not available");
        result.put("result", "");
        return result;
    }
}
