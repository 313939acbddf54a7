/*
 * Click handler for a NoticeDialog opened from LoginActivity that only closes the dialog and
 * starts nothing else. The NBSEventTraceEngine enter and exit calls, together with
 * VdsAgent.onClick, report the click to the tracing libraries around the dismissal.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.NoticeDialog;

@NBSInstrumented
class NoticeDismissClickListener implements View.OnClickListener {
    final LoginActivity activity;
    final NoticeDialog dialog;

    NoticeDismissClickListener(LoginActivity activity, NoticeDialog dialog) {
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
