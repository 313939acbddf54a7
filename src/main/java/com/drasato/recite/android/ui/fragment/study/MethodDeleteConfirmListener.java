/*
 * Click handler for the confirm button of a memory method delete dialog. It asks the word card
 * controller to delete the captured method and then closes the dialog, between the NBS and
 * VdsAgent click hooks.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialogCorner;
import com.drasato.recite.models.vmodel.MethodSingleModel;

@NBSInstrumented
class MethodDeleteConfirmListener implements View.OnClickListener {

    final WordCardController fragment;
    final MethodSingleModel model;
    final ConfirmDialogCorner dialog;

    MethodDeleteConfirmListener(WordCardController fragment, MethodSingleModel model, ConfirmDialogCorner dialog) {
        this.fragment = fragment;
        this.model = model;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);

        // Dismissal does not wait for the delete to finish; its outcome is reported later by the
        // request's callback.
        fragment.deleteMethod(model);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
