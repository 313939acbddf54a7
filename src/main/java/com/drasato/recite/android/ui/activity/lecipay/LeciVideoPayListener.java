/*
 * Holds the LeciVideoPayActivity it is created for, as a PayHelper.PayResultListener that declares
 * no methods of its own.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import com.drasato.recite.logic.service.pay.PayHelper;

class LeciVideoPayListener implements PayHelper.PayResultListener {
    final LeciVideoPayActivity activity;

    LeciVideoPayListener(LeciVideoPayActivity activity){
        this.activity=activity;
    }
}
