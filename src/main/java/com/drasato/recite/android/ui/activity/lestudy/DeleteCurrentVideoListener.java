/*
 * Handles the confirm button of a delete prompt in VideoPlayActivity. It dismisses the prompt,
 * deletes the stored record for the given video through DownloadVideoManager, and has the activity
 * reload its video list.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialogCorner;
import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.models.vmodel.WordVideoModel;

@NBSInstrumented
class DeleteCurrentVideoListener implements View.OnClickListener {
    final VideoPlayActivity activity;
    final ConfirmDialogCorner dialog;
    final WordVideoModel model;

    DeleteCurrentVideoListener(VideoPlayActivity activity, ConfirmDialogCorner dialog, WordVideoModel model) {
        this.activity = activity;
        this.dialog = dialog;
        this.model = model;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Enter and exit hooks come in pairs; an early return added between them would skip the
        // exit hook.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // With a null dialog nothing is deleted, so removal depends on the dialog being present,
        // not only on the click.
        if (dialog != null) {
            dialog.dismiss();
            DownloadVideoManager.getInstance().removeVideoRecord(model);
            activity.refreshVideoList();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
