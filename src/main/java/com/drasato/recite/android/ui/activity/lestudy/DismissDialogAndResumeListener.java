/*
 * Handles a dialog button in VideoPlayActivity that closes the given dialog and then resumes
 * playback through restartPlayback.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialogCorner;

@NBSInstrumented
class DismissDialogAndResumeListener implements View.OnClickListener {
    final VideoPlayActivity activity;
    final ConfirmDialogCorner dialog;

    DismissDialogAndResumeListener(VideoPlayActivity activity, ConfirmDialogCorner dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The null check guards only the dismiss.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Playback restarts even when dialog is null. The delete handlers, by contrast, act only
        // when a dialog exists.
        activity.restartPlayback();
        NBSEventTraceEngine.onClickEventExit();
    }
}
