/*
 * Dismisses the ConfirmDialogCorner it was built with when that dialog is not null, and wraps the
 * click in the tracing enter and exit calls.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialogCorner;

@NBSInstrumented
class DismissDialogClickListener implements View.OnClickListener {
    final VideoDownloadFragment fragment;
    final ConfirmDialogCorner dialog;
    DismissDialogClickListener(VideoDownloadFragment fragment, ConfirmDialogCorner dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this,v);
        // A null dialog turns the click into nothing more than the two tracing calls.
        if (dialog != null) {
            dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
