/*
 * Broadcast receiver that keeps the deck list adapter in step with plan changes and offline
 * download events. It branches on the intent action: a plan change swaps in the updated deck, and
 * the download actions update the offline status, mark a deck downloading, mark it failed or
 * update its progress. Every branch skips the work while the adapter is not yet set.
 */
package com.drasato.recite.android.ui.activity.etc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.models.vmodel.UserDeckModel;

import java.io.Serializable;

// 课程更新广播接收器
class DeckUpdateReceiver extends BroadcastReceiver {

    final DeckListActivity activity;

    DeckUpdateReceiver(DeckListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        if (MainActivity.PLAN_CHANGE_ACTION.equals(action)) {
            // The extra is read as Serializable and cast only after the null check, so a plan
            // change without a deck is ignored.
            Serializable model = intent.getSerializableExtra("changeUserDeckModel");
            if (model != null && activity.deckAdapter != null) {
                UserDeckModel changeModel = (UserDeckModel) model;
                activity.deckAdapter.replaceDeck(changeModel);
            }
        } else if ("ileci.intent.action.OFFLINE_DL_STATUS".equals(action)) {
            // Missing extras default to deck id 0 and status -1, and these defaults are passed to
            // the adapter unchanged.
            int deckId = intent.getIntExtra("deck_id", 0);
            int status = intent.getIntExtra("offline_dl_status", -1);
            if (activity.deckAdapter != null) {
                activity.deckAdapter.updateOfflineStatus(deckId, status);
            }
        } else if ("ileci.intent.action.STATUS_DL_STATUS".equals(action)) {
            // A missing deck_obj extra yields null and the branch does nothing; an extra of
            // another type would throw on the cast.
            UserDeckModel model = (UserDeckModel) intent.getSerializableExtra("deck_obj");
            if (activity.deckAdapter != null && model != null) {
                activity.deckAdapter.markDownloading(model);
            }
        } else if ("ileci.intent.action.pause_DL_STATUS".equals(action)) {
            // The pause action is reported to the adapter as a failed download.
            UserDeckModel model = (UserDeckModel) intent.getSerializableExtra("deck_obj");
            if (activity.deckAdapter != null && model != null) {
                activity.deckAdapter.markDownloadFailed(model);
            }
        } else if ("ileci.intent.action.UPDATE_DL_STATUS".equals(action)) {
            UserDeckModel model = (UserDeckModel) intent.getSerializableExtra("deck_obj");
            if (activity.deckAdapter != null && model != null) {
                activity.deckAdapter.updateDownloadProgress(model);
            }
        }
    }

}
