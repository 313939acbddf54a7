/*
 * Checks the phone number typed into the success activity's phoneDialog. If it passes, the number
 * goes to activity.subscribe; otherwise an error tip appears in the dialog and the handler stops.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;

@NBSInstrumented
class LeciPaySuccessContactClickListener implements android.view.View.OnClickListener {
    final LeciPaySuccessActivity activity;

    LeciPaySuccessContactClickListener(LeciPaySuccessActivity activity){
        this.activity=activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        VdsAgent.onClick(this, v);
        String phoneNum = activity.phoneDialog.getInputText();
        // Only emptiness and length are checked. A 7-character entry is rejected, while any string
        // of 11 or more characters is accepted, digits or not.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() < 11) {
            activity.phoneDialog.showErrorTip(activity.getString(R.string.please_input_available_phone_num));
            // The tracing exit must also be called on this early return, or the enter call would
            // be left unmatched.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        activity.subscribe(phoneNum);
        NBSEventTraceEngine.onClickEventExit();
    }
}
