/*
 * Dismisses the given confirm dialog and then calls queueDownloadAll on the fragment, bracketed by
 * the tracing enter and exit calls.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialogCorner;

@NBSInstrumented
class RetryDownloadClickListener implements View.OnClickListener {
    final VideoDownloadFragment fragment;
    final ConfirmDialogCorner dialog;
    RetryDownloadClickListener(VideoDownloadFragment fragment, ConfirmDialogCorner dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this,v);
        // queueDownloadAll runs only inside this check, so a null dialog means no download is
        // queued either.
        if (dialog != null) {
            dialog.dismiss();
            // The dialog is dismissed first, so it is gone before any downloads are queued.
            fragment.queueDownloadAll();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
