/*
 * Confirm-dialog button for TeamDetailActivity that only dismisses the dialog and calls nothing on
 * the activity.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

@NBSInstrumented
class TeamDetailCloseListener implements View.OnClickListener {

    final TeamDetailActivity activity;
    final ConfirmDialog dialog;

    TeamDetailCloseListener(TeamDetailActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        this.dialog.dismiss();
        // Pairs with onClickEventEnter at the start of onClick.
        NBSEventTraceEngine.onClickEventExit();
}
    }
