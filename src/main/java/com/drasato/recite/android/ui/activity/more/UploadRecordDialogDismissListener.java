/*
 * Cancel-button handler for the upload-record confirm dialog. It only closes the dialog and never
 * starts an upload, unlike UploadRecordConfirmListener.
 */
package com.drasato.recite.android.ui.activity.more;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

/**
 * Description: 上传记录页确认弹窗取消点击事件
 */
@NBSInstrumented
class UploadRecordDialogDismissListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final UploadRecordActivity activity;


    UploadRecordDialogDismissListener(UploadRecordActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Dismissal is the whole action, and the activity's upload state is left untouched.
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
