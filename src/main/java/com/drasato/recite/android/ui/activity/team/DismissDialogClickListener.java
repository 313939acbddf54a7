/*
 * Handles the cancel button of the confirm dialog shown by CreateTeamCheckCallback: it only closes
 * the dialog, so nothing is sent to the activity.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

 @NBSInstrumented
 class DismissDialogClickListener implements View.OnClickListener {

    final  CreateTeamCheckCallback parent;
    final  ConfirmDialog dialog;

    DismissDialogClickListener(CreateTeamCheckCallback parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Dismiss sits between the SDK enter and exit calls so the tracing span covers the whole
        // click.
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

}
