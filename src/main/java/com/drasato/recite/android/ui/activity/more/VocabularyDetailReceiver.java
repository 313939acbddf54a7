/*
 * On any broadcast it receives, asks VocabularyDownloadManager to query the activity's current
 * vocabulary. The result goes to a new QueryCallback of VocabularyDetailActivity.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.manager.VocabularyDownloadManager;

class VocabularyDetailReceiver extends BroadcastReceiver {
    final VocabularyDetailActivity activity;

    VocabularyDetailReceiver(VocabularyDetailActivity activity){
        this.activity=activity;
    }

    @Override public void onReceive(Context context, Intent intent) {
      VdsAgent.onBroadcastReceiver(this, context, intent);
      // A vocabularyId of 0 skips the query entirely.
      if (activity.vocabularyId != 0) {
        VocabularyDownloadManager.getInstance().queryById(activity.vocabularyId, activity.new QueryCallback());
      }
    }
}
