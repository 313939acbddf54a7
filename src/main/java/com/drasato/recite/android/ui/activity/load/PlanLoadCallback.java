/*
 * After a user-data sync finishes, reports completion straight to MainActivity's sync listener if
 * the list is empty. Otherwise it starts a vocabulary sync with a dialog for the list, passing the
 * same listener and progress dialog.
 */
package com.drasato.recite.android.ui.activity.load;

import com.drasato.recite.sync2.UserDataSyncTask;
import com.drasato.recite.sync2.VocabularySyncManager;
import com.drasato.recite.dbsync.ListUtils;

import java.util.List;

class PlanLoadCallback implements UserDataSyncTask.SyncCallback {

    final MainActivity.SyncHandler outer;
    final List list;

    PlanLoadCallback(MainActivity.SyncHandler outer, List list) {
        this.outer = outer;
        this.list = list;
    }

    @Override
    public void onFinished() {
        if (ListUtils.isEmpty(list)) {
            if (outer.activity.syncListener != null){
                outer.activity.syncListener.onSyncComplete(true);
            }
        } else {
            VocabularySyncManager.getInstance().startSyncWithDialog(outer.activity, list, false, true, outer.activity.syncListener, outer.activity.progressDialog);
        }
    }
}
