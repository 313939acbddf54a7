/*
 * Click handler on the success screen that passes a fixed phone number to
 * PermissionUtils.callPhone.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.dbsync.PermissionUtils;

@NBSInstrumented
class LeciPayDetailClickListener implements android.view.View.OnClickListener {
    final LeciPaySuccessActivity activity;
    /**
     * The number is captured once in the constructor, so every click uses this same value.
     */
    final String phoneNum;

    LeciPayDetailClickListener(LeciPaySuccessActivity activity,String phoneNum){
        this.activity=activity;
        this.phoneNum=phoneNum;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        VdsAgent.onClick(this, v);
        PermissionUtils.callPhone(activity, phoneNum);
        NBSEventTraceEngine.onClickEventExit();
    }
}
