/*
 * Confirm button handler of the video dialog: it closes the dialog, asks the download manager
 * whether the network allows downloading, and plays the video either at once or later through the
 * DownloadCallback it registers.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialogCorner;
import com.drasato.recite.download.DownloadVideoManager;

@NBSInstrumented
class DownloadConfirmListener implements View.OnClickListener {


    final ConfirmDialogCorner dialog;
    final PlayLocalVideoActivity playVideoActivity;

    DownloadConfirmListener(PlayLocalVideoActivity playVideoActivity, ConfirmDialogCorner dialog) {
        this.playVideoActivity = playVideoActivity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // With no dialog, nothing beyond the instrumentation hooks runs, not even the network
        // check.
        if (dialog != null) {
            dialog.dismiss();
            // When this returns false, playback is left to DownloadCallback.onConfirm, which
            // reaches the activity through this listener's field.
            boolean isCanDownlaod = DownloadVideoManager.getInstance().checkNetworkForDownload(playVideoActivity, new DownloadCallback(this));
            if (isCanDownlaod) {
                 playVideoActivity.playVideo();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
