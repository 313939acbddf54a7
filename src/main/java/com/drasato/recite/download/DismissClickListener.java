/*
 * Click handler for a confirmation dialog's dismiss button: it only closes the dialog and leaves
 * the video download setting untouched, inside the same click tracing as the confirm listener.
 */
package com.drasato.recite.download;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialogCorner;

@NBSInstrumented
class DismissClickListener implements View.OnClickListener {

    final DownloadVideoManager manager;
    final ConfirmDialogCorner dialog;

    DismissClickListener(DownloadVideoManager pManage, ConfirmDialogCorner pDialog) {
        manager = pManage;
        dialog = pDialog;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // A null dialog is tolerated, and the tracing exit still runs.
        if(null != dialog) {
            dialog.dismiss();

        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
