/*
 * Click handler that calls the success activity's exitPay, broadcasts video_pay_success and
 * finishes the activity.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class VideoPaySuccessClickListener implements android.view.View.OnClickListener {
    final LeciPaySuccessActivity activity;

    VideoPaySuccessClickListener(LeciPaySuccessActivity activity){
        this.activity=activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        VdsAgent.onClick(this, v);
        activity.exitPay();
        // Unlike the title-bar back path, this broadcast carries no ping_tuan_group_id extra, so
        // receivers see none from this click.
        activity.sendBroadcast(new Intent("video_pay_success"));
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
