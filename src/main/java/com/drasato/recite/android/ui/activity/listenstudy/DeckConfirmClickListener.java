/*
 * Dialog button handler that starts studying the deck held by the load task's activity. It passes
 * that deck's book id and its id.
 */
package com.drasato.recite.android.ui.activity.listenstudy;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DeckConfirmClickListener implements DialogInterface.OnClickListener {

    final ActivityListenStudy.LoadTask owner;

    DeckConfirmClickListener(ActivityListenStudy.LoadTask LoadTask) {
        this.owner = LoadTask;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        // The deck is read when the button is pressed, not when the listener is built, so whatever
        // deck the activity holds at that moment is used.
        owner.activity.startStudy(owner.activity.deck.getBookId(), owner.activity.deck.getId());
    }
}
