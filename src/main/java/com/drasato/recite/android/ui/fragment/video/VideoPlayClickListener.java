/*
 * When the user confirms, dismisses the dialog, removes wordVideo's download record through
 * DownloadVideoManager, and then tells the hosting VideoPlayActivity that the record was removed.
 * All three steps run only when a dialog was supplied, and the click is wrapped in the tracing
 * calls.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.activity.lestudy.VideoPlayActivity;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialogCorner;
import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.models.vmodel.WordVideoModel;

@NBSInstrumented
class VideoPlayClickListener implements View.OnClickListener {
    final ConfirmDialogCorner dialog;
    final WordVideoModel wordVideo;
    final VideoCourseListFragment fragment;
    VideoPlayClickListener(VideoCourseListFragment fragment, ConfirmDialogCorner dialog, WordVideoModel wordVideo) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.wordVideo = wordVideo;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this,v);
        if (dialog != null) {
            dialog.dismiss();
            // The record is removed before the activity is notified, so onVideoRecordRemoved runs
            // after the removal call has returned.
            DownloadVideoManager.getInstance().removeVideoRecord(wordVideo);
            // The cast requires the fragment to sit in a VideoPlayActivity; another host throws
            // ClassCastException, and a detached fragment yields null, which fails on the next
            // line.
            VideoPlayActivity mActivity = (VideoPlayActivity) fragment.getActivity();
            mActivity.onVideoRecordRemoved();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
