/*
 * Click handler for a ConfirmDialog button on CreateTeamActivity: it dismisses the dialog, sets
 * the activity's accepted flag to true and posts empty message 1 to the activity's mHandler,
 * between the NBS trace enter and exit calls and the VdsAgent click hook.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

@NBSInstrumented
class CreateTeamAcceptListener implements View.OnClickListener {

    final CreateTeamActivity activity;
    final ConfirmDialog dialog;

    CreateTeamAcceptListener(CreateTeamActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        this.dialog.dismiss();
        // Set before the message is posted, so whatever handles message 1 reads true.
        activity.accepted = true;
        activity.mHandler.sendEmptyMessage(1);
        NBSEventTraceEngine.onClickEventExit();
}
    }
