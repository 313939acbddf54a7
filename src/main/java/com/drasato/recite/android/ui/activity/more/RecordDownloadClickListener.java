/*
 * Click handler for the download button of a record's confirm dialog. With no network connection
 * it shows an alert. Otherwise it logs an analytics event and opens the download progress screen
 * with the record attached as an extra. The dialog is dismissed either way.
 */
package com.drasato.recite.android.ui.activity.more;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.models.vmodel.UserDb;
import com.drasato.recite.dbsync.NetworkTypeHelper;

@NBSInstrumented
class RecordDownloadClickListener implements View.OnClickListener {
    final DownloadRecordActivity.RecordAdapter parent;
    /**
     * This is the row view whose tag holds the UserDb record, and it is not the clicked view that
     * onClick receives.
     */
    final View view;
    final ConfirmDialog dialog;

    RecordDownloadClickListener(DownloadRecordActivity.RecordAdapter parent, View view, ConfirmDialog dialog) {
        super();
        this.parent = parent;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        NetworkType currentNetworkType = NetworkTypeHelper.currentNetworkType();
        // Being offline is detected by comparing status codes with NO_CONNECT's status.
        if (currentNetworkType.getStatus() == NetworkType.NO_CONNECT.getStatus()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.parent.activity).setTitle(null).setMessage(this.parent.activity.getResources().getString(R.string.net_error_no_connect)).setPositiveButton("确定", null);
            VdsAgent.showAlertDialogBuilder(builder, builder.show());
        } else {
            AnalyticsTracker.getInstance().onEvent(this.parent.activity, "recordDownload");
            Intent intent = new Intent(this.parent.activity, DownloadProgressActivity.class);

            UserDb mUserDb = (UserDb) this.view.getTag();
            // The record gets the bucket name of the activity's current bucket source before it
            // goes into the intent, so the progress screen receives it with the bucket already
            // set.
            mUserDb.setBucketName(this.parent.activity.bucketSource.getBucketName());
            intent.putExtra("UserDb", mUserDb);
            this.parent.activity.startActivity(intent);
        }
        this.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
