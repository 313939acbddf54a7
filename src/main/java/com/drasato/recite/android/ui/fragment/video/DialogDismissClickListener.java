/*
 * Click handler that closes a corner confirm dialog tied to a video course list fragment. The
 * dismissal sits between the enter and exit hooks of two click-tracing SDKs.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialogCorner;

@NBSInstrumented
class DialogDismissClickListener implements View.OnClickListener {

    final ConfirmDialogCorner dialog;
    final VideoCourseListFragment fragment;

    DialogDismissClickListener(VideoCourseListFragment fragment, ConfirmDialogCorner dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this,v);
        // A null dialog is tolerated: the click is still traced, but nothing is dismissed.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Closes the trace opened by onClickEventEnter. It is reached on both paths, because the
        // null check only skips the dismiss.
        NBSEventTraceEngine.onClickEventExit();
    }
}
