/*
 * Refresh callback for the learnt words screen. On both start and finish it resets the activity's
 * state and rebinds the decks, and it ignores errors.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import com.drasato.recite.login2.ActionCallback;

class LearntRefreshCallback implements ActionCallback {
    final LearntActivity activity;

    LearntRefreshCallback(LearntActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.resetState();
        activity.bindDecks();
    }

    @Override
    public void onFinish() {
        activity.resetState();
        activity.bindDecks();
    }

    @Override
    public void error(int loadType, String message) {
    }
}
