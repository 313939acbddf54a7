/*
 * Passes a changed word's collect status on to the collect screen.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.dbsync.StringUtils;

class CollectWordStatusReceiver extends BroadcastReceiver {
    final CollectActivity activity;
    CollectWordStatusReceiver(CollectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // Null intents and empty actions are dropped, and only the update_word_collect_status
        // action is handled.
        if (intent != null) {
            String action = intent.getAction();
            if (StringUtils.isEmpty(action)) {
                return;
            }
            if (action.equals("update_word_collect_status")) {
                // If the word_obj extra is missing, getParcelableExtra returns null and that null
                // reaches the activity.
                WordModel wordModel = intent.getParcelableExtra("word_obj");
                activity.updateCollectStatus(wordModel);
            }
        }

    }
}
