package com.drasato.recite.android.ui.activity.lecipay;

import com.drasato.recite.device.huawei.HuaweiDeviceHelper.PayResultListener;

/**
 * Holds the pay activity for PayResultListener use and adds no methods of its own.
 */
class LeciPayCallbackHolder implements PayResultListener {
    final LeciWordBookPayActivity activity;

    /**
     * Instantiates a new Leci pay callback holder.
     *
     * @param activity the activity
     */
    LeciPayCallbackHolder(LeciWordBookPayActivity activity) {
        this.activity = activity;
    }
}
