/*
 * Closes its dialog on click and then continues the welcome screen's startup through
 * continueAfterUpdate. This is the same step the later button and the back key use for updates
 * whose type is not 0.
 */
package com.drasato.recite.android.ui.activity.load;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class WelcomeDialogDismissListener implements View.OnClickListener {

    final WelcomeActivity activity;
    final Dialog dialog;

    WelcomeDialogDismissListener(WelcomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        dialog.dismiss();
        activity.continueAfterUpdate();
        NBSEventTraceEngine.onClickEventExit();
    }
}
