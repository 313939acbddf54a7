/*
 * Click handler that closes the video pay activity's dialog, wrapping the dismissal in the two
 * analytics agents' click hooks.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LeciVideoDialogDismissListener implements View.OnClickListener{
    final LeciVideoPayActivity activity;

    /**
     * Build a new instance of LeciVideoDialogDismissListener.
     *
     * @param activity {@link LeciVideoPayActivity}
     */
    LeciVideoDialogDismissListener(LeciVideoPayActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // This enter call is paired with the exit call at the end, and the dismissal runs between
        // them so the traced click covers it.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        activity.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
