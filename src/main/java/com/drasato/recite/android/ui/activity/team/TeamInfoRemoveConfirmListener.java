/*
 * A confirm handler for the ConfirmDialog. It dismisses the dialog and calls
 * TeamInfoActivity.sendRequestData with the team ID captured at construction and false.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

@NBSInstrumented
class TeamInfoRemoveConfirmListener implements View.OnClickListener {

    final TeamInfoActivity activity;
    final ConfirmDialog dialog;
    /**
     * Fixed when the listener is built, so it names the team that was current when the dialog was
     * set up.
     */
    final String teamId;

    TeamInfoRemoveConfirmListener(TeamInfoActivity activity, ConfirmDialog dialog, String s) {
        this.activity = activity;
        this.dialog = dialog;
        teamId = s;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        dialog.dismiss();
        activity.sendRequestData(teamId, false);
        NBSEventTraceEngine.onClickEventExit();
    }

}
