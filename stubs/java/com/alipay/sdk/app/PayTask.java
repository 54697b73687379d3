/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which opens Alipay to pay an order.
 * Billing is an outside service and nothing is ever paid here: payV2 answers as Alipay does when
 * the user cancels, resultStatus 6001.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Alipay's result map: resultStatus, memo and result. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "cancelled by the user");
        result.put("result", "");
        return result;
    }
}
