/*
 * Updates the favourite checkmark of one word in the word list when an update_word_collect_status
 * broadcast arrives. It does nothing if the intent or its action is empty, or if the adapter is
 * not yet set. Only word ids above 0 are applied; a missing id reads as -1 and is skipped. A
 * missing status reads as false and clears the mark.
 */
package com.drasato.recite.game.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.dbsync.StringUtils;

/**
 * 收藏状态广播监听器
 */
class WordCollectStatusReceiver extends BroadcastReceiver {

    final AbsGameWordlistActivity activity;

    WordCollectStatusReceiver(AbsGameWordlistActivity gameWordlistActivity) {

        activity = gameWordlistActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if (null != intent) {
            String actionType = intent.getAction();
            if (!StringUtils.isEmpty(actionType) && actionType.equals("update_word_collect_status")) {
                if (null != activity.wordAdapter) {
                    int wordId = intent.getIntExtra("word_id", -1);
                    boolean collectStatus = intent.getBooleanExtra("word_collect_status", false);
                    if (wordId > 0) {
                        activity.wordAdapter.setWordChecked(wordId, collectStatus);
                    }
                }
            }
        }
    }
}
