/*
 * Handles a popup option that deletes a note. When online it closes the popup and asks the
 * controller to confirm the delete for the option given at construction; when offline it only
 * shows an error toast and keeps the popup open.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.dbsync.NetworkStateHelper;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.model.NetworkTypeLegacy;

@NBSInstrumented
class PopupOptionConfirmClickListener implements View.OnClickListener {
    final WordCardController owner;
    final PopupWindow popup;
    final int option;

    PopupOptionConfirmClickListener(WordCardController owner, PopupWindow popup, int option) {
        this.owner = owner;
        this.popup = popup;
        this.option = option;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        NetworkTypeLegacy networkType = NetworkStateHelper.currentNetworkType();
        if (networkType == NetworkTypeLegacy.NO_CONNECT) {
            UiHelper.showResourceToastOnce(R.string.question_network_erro_commit);
            NBSEventTraceEngine.onClickEventExit();
            // Returning here skips the final exit call, so the tracing exit is made just above to
            // keep enter and exit paired.
            return;
        }

        popup.dismiss();
        // Receives the same option value the listener was built with.
        owner.confirmDeleteNote(option);
        NBSEventTraceEngine.onClickEventExit();
    }
}
