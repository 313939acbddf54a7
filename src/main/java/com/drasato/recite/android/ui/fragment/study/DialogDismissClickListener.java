/*
 * Closes a confirm dialog raised by the search history fragment and does nothing else. The
 * fragment reference is stored but not used when the click is handled.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialogCorner;

@NBSInstrumented
class DialogDismissClickListener implements View.OnClickListener {
    final SearchHistoryListFragment fragment;
    final ConfirmDialogCorner dialog;

    DialogDismissClickListener(SearchHistoryListFragment fragment, ConfirmDialogCorner dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The tracing enter and exit calls bracket the handling of the click and must stay paired
        // around the dismiss.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
