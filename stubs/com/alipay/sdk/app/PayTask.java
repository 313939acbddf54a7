// Stands in for the Alipay SDK's PayTask (com.alipay.sdk, billing; not rebuilt). Billing answers
// unpaid: every payment comes back as cancelled by the user (resultStatus 6001). Only a test's own
// call to setResultForTest may make it answer something else.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";
    private static String testResult;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Returns the Alipay result string for the order in payInfo: cancelled, unless a test set another. */
    public String pay(String payInfo, boolean showLoading) {
        String result = testResult;
        return result != null ? result : CANCELLED;
    }

    /** For tests only: the result string the next payments return; null restores "cancelled". */
    public static void setResultForTest(String result) {
        testResult = result;
    }
}
