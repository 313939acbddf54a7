package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.drasato.recite.dbsync.DbSyncManager;

/**
 * The restore question's confirm: the user's study records are fetched from the server
 * (DbSyncManager.downloadUserDb).
 */
class ResumeConfirmListener implements View.OnClickListener {
    final PlanDisplayActivity activity;

    ResumeConfirmListener(PlanDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        DbSyncManager.getInstance().downloadUserDb(activity);
    }
}
