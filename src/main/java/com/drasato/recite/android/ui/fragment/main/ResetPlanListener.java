/*
 * Click handler that opens the plan editing screen for the book id held by BookIdHolder at click
 * time, then closes the dialog if it is still showing.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.dbsync.ActivityNavigator;

@NBSInstrumented
class ResetPlanListener implements View.OnClickListener {

    final PlanDisplayFragment fragment;
    final ConfirmDialog dialog;

    ResetPlanListener(PlanDisplayFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Navigation runs before the guard, so the screen opens even when the dialog is null or
        // already hidden; only the dismiss is conditional.
        ActivityNavigator.openModifyPlanForBook(fragment.getActivity(), BookIdHolder.getBookId());
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
