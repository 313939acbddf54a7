/*
 * Click handler for a confirmation dialog's positive button: it turns video download on in
 * DeckService, then runs the caller's confirm callback and dismisses the dialog.
 */
package com.drasato.recite.download;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialogCorner;
import com.drasato.recite.logic.manager.DeckService;

@NBSInstrumented
class ConfirmClickListener implements View.OnClickListener {

    final DownloadVideoManager manager;
    final DownloadVideoManager.OnNetworkConfirmListener callback;
    final ConfirmDialogCorner dialog;

    ConfirmClickListener(DownloadVideoManager pManage, DownloadVideoManager.OnNetworkConfirmListener pCallback, ConfirmDialogCorner pDialog) {
        manager = pManage;
        callback = pCallback;
        dialog = pDialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The tracing enter call is paired with the exit call at the end of the method, and
        // VdsAgent records the click; the real work sits between them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        //允许下载视频
        DeckService.getInstance().setVideoDownload(true);
        // The flag is set before the callback runs, so the callback already sees downloads
        // allowed; callback and dialog may each be null and are then skipped.
        if(null != callback) {
            callback.onConfirm();
        }
        if(null != dialog) {
            dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
