/*
 * Handles the confirm button for deleting one video in DownloadVideoActivity. It dismisses the
 * prompt, removes the video's stored record, drops the same model from the activity's videoModels
 * list and redraws the screen.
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
class DeleteVideoListener implements View.OnClickListener {
    final DownloadVideoActivity activity;
    final ConfirmDialogCorner dialog;
    final WordVideoModel model;

    DeleteVideoListener(DownloadVideoActivity activity, ConfirmDialogCorner dialog, WordVideoModel model) {
        this.activity = activity;
        this.dialog = dialog;
        this.model = model;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        if (dialog != null) {
            dialog.dismiss();
            DownloadVideoManager.getInstance().removeVideoRecord(model);
            // remove matches by equals, so the model must be the same entry as, or equal to, an
            // entry of videoModels, or the list keeps it while the record is gone.
            activity.videoModels.remove(model);
            // Redrawing after the list change makes the screen reflect the removal without
            // reloading from storage.
            activity.refreshView();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
