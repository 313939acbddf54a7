/*
 * Confirm-dialog click handler that closes CreateTeamActivity: it dismisses the dialog and then
 * finishes the activity, all between the tracing enter and exit hooks.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

@NBSInstrumented
class CreateTeamExitClickListener implements View.OnClickListener {

    final CreateTeamActivity activity;
    final ConfirmDialog dialog;

    CreateTeamExitClickListener(CreateTeamActivity _activity, ConfirmDialog _dialog) {
        this.activity = _activity;
        this.dialog = _dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The dialog is closed first and the activity second; finishing the activity returns the
        // user to the screen that started it.
        dialog.dismiss();
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
