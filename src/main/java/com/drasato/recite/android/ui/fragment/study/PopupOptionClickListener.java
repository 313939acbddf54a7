/*
 * Handles a popup option that leads to editing. When online it closes the popup and asks the
 * controller to open the edit dialog for the option given at construction; when offline it shows
 * an error toast and leaves the popup open.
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
class PopupOptionClickListener implements View.OnClickListener {
    final WordCardController owner;
    final PopupWindow popup;
    final int option;

    PopupOptionClickListener(WordCardController owner, PopupWindow popup, int option) {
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
            // This early return needs its own exit call, because the one at the end of the method
            // is skipped.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // The popup is dismissed before the edit dialog is opened.
        popup.dismiss();
        owner.showEditNoteDialog(option);
        NBSEventTraceEngine.onClickEventExit();
    }
}
