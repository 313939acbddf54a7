/*
 * Confirm-dialog button for TeamDetailActivity that dismisses the dialog and then calls
 * performTeamAction with the code and option fixed when the listener was built.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

@NBSInstrumented
class TeamDetailActionListener implements View.OnClickListener {

    final TeamDetailActivity activity;
    final ConfirmDialog dialog;
    /**
     * code and option are stored once and passed unchanged to performTeamAction on every click.
     */
    final int code;
    final int option;

    TeamDetailActionListener(TeamDetailActivity activity, ConfirmDialog dialog, int code, int option) {
        this.activity = activity;
        this.dialog = dialog;
        this.code = code;
        this.option = option;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // The dialog is closed before the action starts, so the action runs with no dialog on
        // screen.
        this.dialog.dismiss();
        activity.performTeamAction(code, option);
        NBSEventTraceEngine.onClickEventExit();
}
    }
