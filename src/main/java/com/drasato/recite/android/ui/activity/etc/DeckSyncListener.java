/*
 * Reloads the activity's decks whenever vocabulary sync reports a result, success or failure
 * alike, since the flag is not read.
 */
package com.drasato.recite.android.ui.activity.etc;

import com.drasato.recite.sync2.VocabularySyncManager;

// 词汇包同步监听器
class DeckSyncListener implements VocabularySyncManager.SyncListener {

    final DeckListActivity activity;

    DeckSyncListener(DeckListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        activity.loadDecks();
    }
}
