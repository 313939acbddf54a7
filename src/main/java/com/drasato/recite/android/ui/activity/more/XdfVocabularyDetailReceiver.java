/*
 * On any broadcast, asks VocabularyDownloadManager to query by the activity's targetId. The result
 * refreshes XDFVocabularyDetailActivity through a new RefreshCallback.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.manager.VocabularyDownloadManager;

class XdfVocabularyDetailReceiver extends BroadcastReceiver {
    final XDFVocabularyDetailActivity activity;

    XdfVocabularyDetailReceiver(XDFVocabularyDetailActivity activity){
        this.activity=activity;
    }

    @Override public void onReceive(Context context, Intent intent) {
      VdsAgent.onBroadcastReceiver(this, context, intent);
      // A targetId of 0 skips the query.
      if (activity.targetId != 0) {
        VocabularyDownloadManager.getInstance().queryByTarget(activity.targetId, activity.new RefreshCallback());
      }
    }
}
