/*
 * Closes the HelpDialog it was built with when its view is clicked. The dismissal is bracketed by
 * the click-trace enter and exit calls.
 */
package com.drasato.recite.android.ui.activity.more;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.HelpDialog;

@NBSInstrumented
class HelpDialogDismissClickListener implements View.OnClickListener {
    final DayuSpecialActivity activity;
    final HelpDialog dialog;

    /**
     * The dialog is captured at construction, so one listener serves exactly one dialog instance;
     * the activity reference is kept alongside it.
     */
    HelpDialogDismissClickListener(DayuSpecialActivity activity, HelpDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
