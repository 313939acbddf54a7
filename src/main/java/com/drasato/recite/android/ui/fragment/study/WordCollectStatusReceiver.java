/*
 * Listens for the update_word_collect_status broadcast, which WordDetailFragment sends after a
 * collect toggle. When the broadcast word matches the card's word, it copies the new collect flag
 * onto this card and redraws the icon.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.dbsync.StringUtils;

import com.drasato.recite.util.Logger;

class WordCollectStatusReceiver extends BroadcastReceiver {

    final WordCardItemFragment fragment;

    WordCollectStatusReceiver(WordCardItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // Null intents and empty actions are ignored, as are other actions.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (!StringUtils.isEmpty(action)) {
            if (action.equals("update_word_collect_status")) {
                // The card's own wordModel must be set, because its word is read before the extra
                // is checked.
                String curWord = fragment.wordModel.getWord();
                WordModel tmpModel = intent.getParcelableExtra("word_obj");
                //相等时改变收藏的状态UI
                if (tmpModel != null) {
                    // Matching is by word text, not id, so any card showing the same spelling
                    // updates. The broadcast model's word must not be null, since equals is called
                    // on it.
                    if (tmpModel.getWord().equals(curWord)) {
                        fragment.wordModel.setCollect(tmpModel.isCollect());
                        fragment.updateCollectIcon();
                    }
                }
                Logger.debug("mylog", "==========WordCardItemFragment's receive============wordId: " + fragment.wordModel);
            }
        }
    }
}
