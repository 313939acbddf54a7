/*
 * Closes the upload-record screen by finishing its activity. The finish call is wrapped in the
 * same trace enter/exit and VdsAgent calls the other listeners here use.
 */
package com.drasato.recite.android.ui.activity.more;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Description: 上传记录页关闭页面点击事件
 */
@NBSInstrumented
class UploadRecordCloseListener implements View.OnClickListener {
    final UploadRecordActivity activity;

    UploadRecordCloseListener(UploadRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // finish only schedules the teardown, so onClickEventExit still runs afterwards.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
