/*
 * Closes the dialog given at construction, shown over VideoPlayActivity, and leaves playback as it
 * is. That differs from DismissDialogAndResumeListener, which also restarts it.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialogCorner;

@NBSInstrumented
class DismissVideoDialogListener implements View.OnClickListener {
    final VideoPlayActivity activity;
    final ConfirmDialogCorner dialog;

    DismissVideoDialogListener(VideoPlayActivity activity, ConfirmDialogCorner dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // A null dialog turns the click into a no-op apart from the paired tracing hooks.
        if (dialog != null) {
            dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
