/*
 * Click handler for a ConfirmDialog button on CreateTeamActivity that only dismisses the dialog;
 * unlike the accept, decline and reject listeners it leaves accepted unchanged and posts no
 * message to mHandler.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

@NBSInstrumented
class CreateTeamCloseListener implements View.OnClickListener {

    final CreateTeamActivity activity;
    final ConfirmDialog dialog;

    CreateTeamCloseListener(CreateTeamActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        this.dialog.dismiss();
        // Closes the trace that onClickEventEnter opened at the top of this method.
        NBSEventTraceEngine.onClickEventExit();
}
    }
