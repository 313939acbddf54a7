/*
 * Makes three activity calls in order: it closes the dialog, pauses the current download, then
 * selects the deck captured when the listener was built.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.models.vmodel.UserDeckModel;

/** "OK" on the switch-book question: the running download stops and the chosen book is shown. */
class ConfirmDownloadListener implements View.OnClickListener {

    final OfflineDownloadActivity activity;
    final ConfirmDialog dialog;
    final UserDeckModel deck;

    ConfirmDownloadListener(OfflineDownloadActivity activity, ConfirmDialog dialog, UserDeckModel deck) {
        this.activity = activity;
        this.dialog = dialog;
        this.deck = deck;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(dialog);
        activity.pauseDownload();
        // The deck is the one fixed when the dialog was created, not one read from the list at
        // click time.
        activity.selectDeck(deck);
    }
}
