/*
 * Opens the plan editor for a deck and asks for a reset when the deck is finished.
 */
package com.drasato.recite.android.ui.activity.etc;

import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.models.vmodel.UserDeckModel;

// 重置计划
class ResetPlanRunnable implements Runnable {

    final DeckListActivity activity;
    final UserDeckModel    deck;

    ResetPlanRunnable(DeckListActivity activity, UserDeckModel deck) {
        this.activity = activity;
        this.deck = deck;
    }

    @Override
    public void run() {
        boolean isResetPlan = false;
        // Example: 100 of 100 complete gives true, while a total of 0 gives false, so an empty
        // deck never asks for a reset.
        if (deck.getAllCount() > 0 && deck.getCompleteCount() >= deck.getAllCount()) {
            isResetPlan = true;
        }
        ActivityNavigator.openModifyPlan(activity, deck.getBookId(), isResetPlan);
    }

}
