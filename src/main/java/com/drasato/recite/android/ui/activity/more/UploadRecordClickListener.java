package com.drasato.recite.android.ui.activity.more;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Description: 上传记录页点击事件
 */
@NBSInstrumented
class UploadRecordClickListener implements View.OnClickListener {
    final UploadRecordActivity activity;

    UploadRecordClickListener(UploadRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // All click handling lives in the activity's onClick. It runs between the trace enter and
        // exit calls, so it is reported as part of this click.
        activity.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
