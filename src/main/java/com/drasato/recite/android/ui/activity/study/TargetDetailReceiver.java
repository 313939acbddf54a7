/*
 * Broadcast receiver for the target detail screen. On each broadcast it re-queries the download
 * manager for the current target's vocabulary, handing results to a new VocabularyCallback.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.manager.VocabularyDownloadManager;

class TargetDetailReceiver extends BroadcastReceiver {
    final TargetDetailActivity activity;

    TargetDetailReceiver(TargetDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // A target id of 0 skips the query.
        if(activity.targetId != 0){
            VocabularyDownloadManager.getInstance().queryByTarget(
                    activity.targetId, activity.new VocabularyCallback());
        }

    }
}
