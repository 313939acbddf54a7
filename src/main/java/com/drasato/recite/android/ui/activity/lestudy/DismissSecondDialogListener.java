/*
 * Closes VideoPlayActivity's current secondDialog on click and leaves playback alone. The field is
 * read when the click happens.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DismissSecondDialogListener implements View.OnClickListener {
    final VideoPlayActivity activity;

    DismissSecondDialogListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Before a second dialog is assigned, a click does nothing but run the tracing hooks.
        if (activity.secondDialog != null) {
            activity.secondDialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
