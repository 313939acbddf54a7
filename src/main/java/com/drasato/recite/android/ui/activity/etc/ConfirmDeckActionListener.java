/*
 * Confirms a deck action from a dialog: it records the chosen deck on the activity, closes the
 * dialog, then asks the activity to prepare that deck with mode 1.
 */
package com.drasato.recite.android.ui.activity.etc;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.models.vmodel.UserDeckModel;

@NBSInstrumented
class ConfirmDeckActionListener implements View.OnClickListener {

    final DeckListActivity activity;
    final UserDeckModel    deck;
    final ConfirmDialog    dialog;

    ConfirmDeckActionListener(DeckListActivity activity, UserDeckModel deck, ConfirmDialog dialog) {
        this.activity = activity;
        this.deck = deck;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Set before prepareDeck is called, so the activity's selectedDeck already names this deck
        // while preparation runs.
        activity.selectedDeck = deck;
        dialog.dismiss();
        activity.prepareDeck(1, deck);
        NBSEventTraceEngine.onClickEventExit();
    }

}
