/*
 * Dialog button handler that starts the sync manager's download for the progress activity, passing
 * the activity's user database record and its handler.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.dbsync.DbSyncManager;

/**
 * 这里控制下载的功能
 */
class ConfirmDownloadDialogListener implements DialogInterface.OnClickListener {
    final DownloadProgressActivity activity;

    ConfirmDownloadDialogListener(DownloadProgressActivity activity) {
        super();
        this.activity = activity;
    }
    /**
     * Called when a button is clicked.
     * @param dialog The dialog that received the click.
     */
    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int i) {
        // The button index is ignored, so any button bound to this listener starts the download
        // after the tracking call.
        VdsAgent.onClick(this, dialog, i);
        //执行这个方法控制下载
        DbSyncManager.getInstance().startDownload(activity, activity.userDb, activity.handler);
    }
}
