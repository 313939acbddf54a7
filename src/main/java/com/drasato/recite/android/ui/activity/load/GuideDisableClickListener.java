/*
 * Handles the guide dialog's other button. After dismissing the dialog it turns audio off in the
 * deck service and then completes the guide.
 */
package com.drasato.recite.android.ui.activity.load;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.NewConfirmDialogCorner;
import com.drasato.recite.logic.manager.DeckService;

@NBSInstrumented
class GuideDisableClickListener implements View.OnClickListener {

    final GuideActivity activity;
    final NewConfirmDialogCorner confirmDialog;

    GuideDisableClickListener(GuideActivity activity,
                              NewConfirmDialogCorner confirmDialog) {
        this.activity = activity;
        this.confirmDialog = confirmDialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        confirmDialog.dismiss();
        // Audio is switched off before completeGuide runs; this step is the only difference from
        // the confirm listener.
        DeckService.getInstance().setAudioEnabled(false);
        activity.completeGuide();
        NBSEventTraceEngine.onClickEventExit();
    }

}
