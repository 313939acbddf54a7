/*
 * Click handler that closes the confirm dialog and then, if the activity is bound to the listening
 * service, calls g3Play on it, all between tracing enter and exit calls.
 */
package com.drasato.recite.android.ui.activity.listenstudy;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

@NBSInstrumented
class DismissStopClickListener implements View.OnClickListener {

    final ListenScreenLockActivity activity;
    final ConfirmDialog dialog;

    DismissStopClickListener(ListenScreenLockActivity ListenScreenLockActivity, ConfirmDialog ConfirmDialog) {
        this.activity = ListenScreenLockActivity;
        this.dialog = ConfirmDialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        dialog.dismiss();
        // The service field is cleared when the binding drops, so the call is skipped while
        // unbound and only the dialog is closed.
        if (activity.service != null) {
            activity.service.g3Play();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
