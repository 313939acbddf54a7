/*
 * Runs after user data sync completes: with no words it reports success to the activity's sync
 * listener, otherwise it starts vocabulary sync for those words with the activity's progress
 * dialog.
 */
package com.drasato.recite.android.ui.activity.etc;

import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.sync2.UserDataSyncTask;
import com.drasato.recite.sync2.VocabularySyncManager;

import java.util.List;

// 用户数据同步完成回调
class UserDataCompleteCallback implements UserDataSyncTask.UserDataSyncCallback {

    final DeckListActivity.SyncHelper owner;
    final List                        words;

    UserDataCompleteCallback(DeckListActivity.SyncHelper owner, List words) {
        this.owner = owner;
        this.words = words;
    }

    @Override
    public void onComplete() {
        if (ListUtils.isEmpty(words)) {
            // The listener is null-checked here, but in the other branch it is passed to the
            // vocabulary sync as it is.
            if (owner.activity.syncListener != null) {
                owner.activity.syncListener.onSyncFinished(true);
            }
        } else {
            VocabularySyncManager.getInstance().startSyncWithDialog(owner.activity, words,
                false, true, owner.activity.syncListener, owner.activity.progressDialog);
        }
    }
}
