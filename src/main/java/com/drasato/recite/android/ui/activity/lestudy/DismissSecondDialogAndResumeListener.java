/*
 * Closes whatever dialog VideoPlayActivity holds in secondDialog, then resumes playback. The field
 * is read at click time, not at construction, so it acts on the dialog current at that moment.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DismissSecondDialogAndResumeListener implements View.OnClickListener {
    final VideoPlayActivity activity;

    DismissSecondDialogAndResumeListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        if (activity.secondDialog != null) {
            activity.secondDialog.dismiss();
        }
        // Resume runs whether or not secondDialog was set.
        activity.restartPlayback();
        NBSEventTraceEngine.onClickEventExit();
    }
}
