/*
 * Broadcast receiver on the auto-detail screen that collects the ids of words reported as no
 * longer collected, via the action update_word_collect_status.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.dbsync.StringUtils;

class WordCollectReceiver extends BroadcastReceiver {

    final AutoDetailActivity autoDetailActivity;

    WordCollectReceiver(AutoDetailActivity autoDetailActivity) {
        this.autoDetailActivity = autoDetailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // Empty or other actions are ignored.
        if (StringUtils.isEmpty(action) || !action.equals("update_word_collect_status")) {
            return;
        }
        int wordId = intent.getIntExtra("word_id", -1);
        boolean collectStatus = intent.getBooleanExtra("word_collect_status", false);
        // The -1 default and any id of zero or less are skipped, as are broadcasts with status
        // true; for example id 42 with status false is added.
        if (wordId > 0 && !collectStatus) {
            autoDetailActivity.changedWordIds.add(Integer.valueOf(wordId));
        }
    }

}
