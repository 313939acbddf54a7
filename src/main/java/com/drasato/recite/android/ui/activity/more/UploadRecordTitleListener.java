/*
 * Handles the title bar's back action on the upload record screen. If no upload is running, a view
 * tagged "上传" starts the upload and any other tag opens the main screen; while an upload is busy,
 * the move-record screen opens instead.
 */
package com.drasato.recite.android.ui.activity.more;

import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.DbSyncManager;

class UploadRecordTitleListener implements MainTitleView.OnBackListener {

    final UploadRecordActivity activity;

    UploadRecordTitleListener(UploadRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        if (DbSyncManager.getInstance().isUploadIdle()) {
            // uploadView must carry a non-null tag, since equals is called on it.
            if (activity.uploadView.getTag().equals("上传")) {
                activity.startUpload();
            } else {
                ActivityNavigator.openMain(activity);
            }
        } else {
            ActivityNavigator.openMoveRecord(activity);
        }
    }
}
