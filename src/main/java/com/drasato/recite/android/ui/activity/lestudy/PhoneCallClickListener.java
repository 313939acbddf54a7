/*
 * Submit handler for the subscribe dialog's phone field. It reads the number from the activity's
 * subscribeDialog and calls subscribe with it only when the text is non-empty and at least 11
 * characters long. Otherwise it shows the invalid-phone message inside the dialog.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.text.TextUtils;
import android.view.View;

import com.drasato.recite.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PhoneCallClickListener implements View.OnClickListener {
    final VideoPlayActivity activity;

    PhoneCallClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        String phoneNum;
        phoneNum = activity.subscribeDialog.getPhoneNum();
        // The check is on length alone: any text of 11 or more characters passes, while a
        // 10-character entry gets the error.
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() >= 11) {
            activity.subscribe(phoneNum);
        } else {
            activity.subscribeDialog.showError(activity.getString(R.string.subscribe_phone_invalid));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
