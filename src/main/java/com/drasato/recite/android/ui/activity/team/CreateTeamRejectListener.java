package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

/**
 * Records refusal and posts message 1. This matches the decline listener's effect.
 */
@NBSInstrumented
class CreateTeamRejectListener implements View.OnClickListener {

    final CreateTeamActivity activity;
    final ConfirmDialog dialog;

    CreateTeamRejectListener(CreateTeamActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        this.dialog.dismiss();
        // Set before posting so handleConfirmResult sees false.
        activity.accepted = false;
        activity.mHandler.sendEmptyMessage(1);
        NBSEventTraceEngine.onClickEventExit();
}
    }
