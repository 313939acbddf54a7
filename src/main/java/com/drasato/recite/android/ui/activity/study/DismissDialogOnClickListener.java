/*
 * Click handler for the video screen's confirm dialog that closes the dialog between the click
 * enter and exit instrumentation hooks.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialogCorner;

@NBSInstrumented
class DismissDialogOnClickListener implements View.OnClickListener {

    final ConfirmDialogCorner dialog;

    final PlayLocalVideoActivity playVideoActivity;

    DismissDialogOnClickListener(PlayLocalVideoActivity playVideoActivity, ConfirmDialogCorner dialog) {
        this.playVideoActivity = playVideoActivity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // This enter call pairs with the exit call at the end, so any early return added between
        // them must still reach onClickEventExit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // A null dialog is tolerated; the click then only records instrumentation events.
        if (dialog != null) dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

}
