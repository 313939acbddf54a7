/*
 * Dialog button handler that starts studying a given deck.
 */
package com.drasato.recite.android.ui.activity.listenstudy;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.models.vmodel.UserDeckModel;

class StudyDeckClickListener implements DialogInterface.OnClickListener {

    final ActivityListenStudy activity;
    /**
     * This deck is captured when the listener is built, so a later change to the activity's deck
     * does not affect which deck this button starts.
     */
    final UserDeckModel deck;

    StudyDeckClickListener(ActivityListenStudy Activity, UserDeckModel UserDeckModel) {
        this.activity = Activity;
        this.deck = UserDeckModel;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        // The second argument here is the deck's order type, while the deck-confirm handler passes
        // the deck id in the same position.
        activity.startStudy(deck.getBookId(), deck.getOrderType());
    }
}
