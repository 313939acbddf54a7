/*
 * Shared click handler for the delete-all confirmation dialog of DownloadVideoActivity. The
 * confirm button cancels the dialog and deletes all videos, and the cancel button only cancels it.
 * Any other id passes through without effect.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;

@NBSInstrumented
class DownloadDialogClickListener implements View.OnClickListener {
    final DownloadVideoActivity activity;

    DownloadDialogClickListener(DownloadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // clicks on this view are ignored
        if (v.getId() != R.id.btn_camera) {
            if (v.getId() == R.id.btn_dialog_delete_all_confirm) {
                // Cancelling first closes the dialog before deleteAllVideos starts its work.
                activity.confirmDialog.cancel();
                activity.deleteAllVideos();
            } else if (v.getId() == R.id.btn_dialog_delete_all_cancel) {
                // Cancelling changes no data.
                activity.confirmDialog.cancel();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
