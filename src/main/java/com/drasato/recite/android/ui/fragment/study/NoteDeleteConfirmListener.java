/*
 * Confirm button handler of a note delete dialog. It asks the controller to delete the note at the
 * captured position, then closes the dialog, between the NBS and VdsAgent click hooks.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialogCorner;

@NBSInstrumented
class NoteDeleteConfirmListener implements View.OnClickListener {

    final WordCardController fragment;
    final int position;
    final ConfirmDialogCorner dialog;

    NoteDeleteConfirmListener(WordCardController fragment, int position, ConfirmDialogCorner dialog) {
        this.fragment = fragment;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);

        // The position is passed on unchanged, so it must still index the intended note in the
        // controller's list.
        fragment.deleteNote(position);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
