/*
 * Reloads the mastered-words screen each time the word adapter reports that an action has
 * finished.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import com.drasato.recite.adapter.WordMasterAdapter;

class MasteredDataChangeListener implements WordMasterAdapter.OnActionDoneListener {
    final MasteredActivity activity;

    MasteredDataChangeListener(MasteredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionDone() {
        activity.reloadData();
    }
}
