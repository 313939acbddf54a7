/*
 * Second stage of the plan sync, run after the book ids have been gathered into pendingFileName.
 * If that name is non-empty, it sets the progress dialog message, shows the dialog, and fetches
 * those vocabularies with a SyncCallback bound to the UI handler. Otherwise it clears the pending
 * name, marks the sync as not running and reports success to the listener. The emitted value
 * itself is ignored.
 */
package com.drasato.recite.sync2;

import android.text.TextUtils;

import com.drasato.recite.R;
import com.drasato.recite.service.VocabularyManager;

import io.reactivex.functions.Consumer;

// 有待同步词库时拉取词库，否则直接回调同步完成
class PlanSyncConsumer implements Consumer<Object> {
    final VocabularySyncManager owner;

    PlanSyncConsumer(VocabularySyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object value) throws Exception {
        if (!TextUtils.isEmpty(owner.pendingFileName)) {
            if (owner.downloadProgressDialog != null) {
                // Team syncs show their own message text in the same dialog.
                if (owner.showSyncTeamDialog) {
                    owner.downloadProgressDialog.setMessageText(owner.context.getString(R.string.plan_sync_team_message));
                } else {
                    owner.downloadProgressDialog.setMessageText(owner.context.getString(R.string.plan_sync_message));
                }
                // Calls show only when the dialog is not already showing.
                if (!owner.downloadProgressDialog.isShowing()) {
                    owner.downloadProgressDialog.show();
                }
            }
            VocabularyManager.getInstance().fetchVocabularyByIds(owner.pendingFileName,
                    owner.new SyncCallback(owner.uiHandler));
        } else {
            // An empty name is reset to null before the sync is reported as finished.
            owner.pendingFileName = null;
            owner.running = false;
            if (owner.listener != null) {
                owner.listener.onResult(true);
            }
        }
    }
}
