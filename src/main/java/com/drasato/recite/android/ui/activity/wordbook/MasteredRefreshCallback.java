/*
 * Refreshes the mastered-words screen's decks, with the flag set to true, both when an action
 * starts and when it finishes.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import com.drasato.recite.login2.ActionCallback;

class MasteredRefreshCallback implements ActionCallback {
    final MasteredActivity activity;

    MasteredRefreshCallback(MasteredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        MasteredActivity.refreshDecks(activity, true);
    }

    @Override
    public void onFinish() {
        MasteredActivity.refreshDecks(activity, true);
    }

    @Override
    public void error(int retCode, String msg) {
    }
}
