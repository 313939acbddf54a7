/*
 * Confirm-button handler for the upload-record dialog. It closes the dialog and starts the upload
 * in the activity, all within one traced click.
 */
package com.drasato.recite.android.ui.activity.more;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

/**
 * Description: 上传记录页确认弹窗确认点击事件
 */
@NBSInstrumented
class UploadRecordConfirmListener implements View.OnClickListener {
    /**
     * The dialog this button belongs to, passed in so the click can close it.
     */
    final ConfirmDialog dialog;
    final UploadRecordActivity activity;


    UploadRecordConfirmListener(UploadRecordActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The dialog is dismissed before startUpload runs, so it is already closed even if the
        // upload step throws.
        dialog.dismiss();
        activity.startUpload();
        NBSEventTraceEngine.onClickEventExit();
    }
}
