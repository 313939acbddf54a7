/*
 * Handles the confirm button of a dialog shown by the search history fragment. A click closes the
 * dialog and then has the fragment clear the history, wrapped in enter and exit calls to the click
 * tracing hooks.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialogCorner;

@NBSInstrumented
class ConfirmClearHistoryClickListener implements View.OnClickListener {
    final SearchHistoryListFragment fragment;
    final ConfirmDialogCorner dialog;

    ConfirmClearHistoryClickListener(SearchHistoryListFragment fragment, ConfirmDialogCorner dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // The dialog is dismissed first, so it is closed before the fragment's clear work begins.
        dialog.dismiss();
        fragment.clearHistory();
        // This exit call pairs with the enter call at the top, and the pair must stay matched.
        NBSEventTraceEngine.onClickEventExit();
    }
}
