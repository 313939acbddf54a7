/*
 * Dialog button handler in VideoPlayActivity that closes the dialog and then starts playback. A
 * non-empty url is played through playUrl and logged. If the preview is visible it is hidden and
 * the activity is told through onPreviewHidden. An empty url falls back to playDefault.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialogCorner;

import com.drasato.recite.dbsync.StringUtils;

@NBSInstrumented
class PlayUrlClickListener implements View.OnClickListener {
    final VideoPlayActivity activity;
    final ConfirmDialogCorner dialog;
    final String url;

    PlayUrlClickListener(VideoPlayActivity activity, ConfirmDialogCorner dialog, String url) {
        this.activity = activity;
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Dismissal comes first and does not depend on the url, so the dialog closes on either
        // playback path.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (!StringUtils.isEmpty(url)) {
            activity.playUrl(url);
            Log.d("播放地址url=====", url);
            // The preview is hidden and onPreviewHidden is called only on a change from visible to
            // gone. An already hidden preview does not fire the callback again.
            if (activity.preview.getVisibility() == View.VISIBLE) {
                activity.preview.setVisibility(View.GONE);
                activity.onPreviewHidden();
            }
        } else {
            // An empty url still leads to playback rather than leaving the dialog closed with
            // nothing playing.
            activity.playDefault();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
