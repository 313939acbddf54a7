/*
 * Click handler for leaving the download screen. When the sync manager's static busy flag is set,
 * it raises the static cancelled flag, then finishes the activity between the tracing enter and
 * exit calls.
 */
package com.drasato.recite.android.ui.activity.more;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.dbsync.DbSyncManager;

@NBSInstrumented
class ExitDownloadClickListener implements View.OnClickListener {
    final DownloadProgressActivity activity;

    ExitDownloadClickListener(DownloadProgressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        //如果正在下载
        if (DbSyncManager.busy) {
            //则取消下载
            DbSyncManager.cancelled = true;
        }
        //退出界面
        activity.finish();
        // The activity is finished whether or not a download was running, and setting the flag
        // does not wait for the download to stop.
        NBSEventTraceEngine.onClickEventExit();
    }
}
