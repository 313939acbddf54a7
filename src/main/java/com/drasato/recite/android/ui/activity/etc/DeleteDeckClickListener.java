/*
 * Confirms deleting a deck: it logs a deleteDeck analytics event, starts a background
 * DeleteDeckTask for the deck's book id, removes the deck from the adapter at once, updates the
 * current plan with that book id and closes the dialog.
 */
package com.drasato.recite.android.ui.activity.etc;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.models.vmodel.UserDeckModel;

@NBSInstrumented
class DeleteDeckClickListener implements View.OnClickListener {

    final DeckListActivity activity;
    final UserDeckModel    deck;
    final ConfirmDialog    dialog;

    DeleteDeckClickListener(DeckListActivity activity, UserDeckModel deck, ConfirmDialog dialog) {
        this.activity = activity;
        this.deck = deck;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // 删除课程
        AnalyticsTracker.getInstance().onEvent(activity, "deleteDeck");
        // The task runs asynchronously, so the adapter removal below does not wait for it to
        // finish.
        NBSAsyncTaskInstrumentation.execute(activity.new DeleteDeckTask(deck.getBookId()));
        // 更新本地显示
        activity.deckAdapter.removeDeck(deck);
        // Runs after the deck has left the adapter and before the dialog closes.
        activity.setCurrentPlan(deck.getBookId());
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

}
