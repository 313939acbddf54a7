/*
 * Click handler that starts the word card list screen for a result and then closes the fragment's
 * reset dialog.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.dbsync.ActivityNavigator;

@NBSInstrumented
class StartBookClickListener implements View.OnClickListener {

    final PlanDisplayFragment fragment;

    StartBookClickListener(PlanDisplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        int bookId = BookIdHolder.getBookId();
        // The fragment's download flag and start date in seconds are read at click time; whatever
        // handles the result must match request code 1001.
        ActivityNavigator.startWordCardListForResult(fragment.getActivity(), fragment.downloadRequested, 1001, bookId, fragment.startDateSeconds);
        // This dismiss is unguarded and runs after navigation, so a null resetDialog throws after
        // the screen has already been started.
        fragment.resetDialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
