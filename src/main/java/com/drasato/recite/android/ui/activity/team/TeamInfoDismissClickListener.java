/*
 * A click handler that dismisses the given ConfirmDialog after reporting the click to
 * NBSEventTraceEngine and VdsAgent. It sends no request.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

@NBSInstrumented
class TeamInfoDismissClickListener implements View.OnClickListener {

    final TeamInfoActivity activity;
    final ConfirmDialog dialog;


    TeamInfoDismissClickListener(TeamInfoActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The enter and exit calls must stay paired around the handler body.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
