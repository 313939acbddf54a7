/*
 * Click handler attached to a ConfirmDialog of CreateTeamActivity; a click only dismisses the
 * dialog and, unlike the exit listener, keeps the activity open.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

@NBSInstrumented
 class CreateTeamDialogClickListener implements View.OnClickListener {

    final CreateTeamActivity activity;
    final ConfirmDialog dialog;

    CreateTeamDialogClickListener(CreateTeamActivity _activity, ConfirmDialog _dialog) {
        this.activity = _activity;
        this.dialog = _dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The tracing hooks bracket the handler, with enter first and exit last. If dismiss
        // throws, the exit call is skipped.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

}
