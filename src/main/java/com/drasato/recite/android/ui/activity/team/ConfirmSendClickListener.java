/*
 * Handles the confirm button of the dialog that CreateTeamCheckCallback shows for code 3: the
 * dialog closes, then empty message 1 goes to the create-team activity's handler, which does the
 * follow-up.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

 @NBSInstrumented
 class ConfirmSendClickListener implements View.OnClickListener {

    final  CreateTeamCheckCallback parent;
    final  ConfirmDialog dialog;

    ConfirmSendClickListener(CreateTeamCheckCallback parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The enter and exit calls bracket the click for the tracing SDK, so exit stays last.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        dialog.dismiss();
        parent.activity.mHandler.sendEmptyMessage(1);
        NBSEventTraceEngine.onClickEventExit();
    }

}
