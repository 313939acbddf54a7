/*
 * Starts the app update download from the update dialog. If the update URL is present, it disables
 * the given view and runs an APK download task that reports to the welcome screen's progress text
 * and update listener.
 */
package com.drasato.recite.android.ui.activity.load;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.service.ApkDownloadTask;
import com.drasato.recite.models.model.AppUpdateModel;
import com.drasato.recite.dbsync.StringUtils;

import com.drasato.recite.util.Logger;

@NBSInstrumented
class UpdateDownloadClickListener implements View.OnClickListener {

    final WelcomeActivity activity;
    final AppUpdateModel.UpdateData updateData;
    final View view;

    UpdateDownloadClickListener(WelcomeActivity activity, AppUpdateModel.UpdateData updateData, View view) {
        this.activity = activity;
        this.updateData = updateData;
        this.view = view;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // An empty or missing URL only logs an error and closes the trace, leaving the view
        // enabled.
        if (StringUtils.isEmpty(updateData.getUpdateurl())) {
            Logger.error("update url is null");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // The view is disabled before the task starts, so a second tap cannot start another
        // download.
        view.setEnabled(false);
        NBSAsyncTaskInstrumentation.execute(new ApkDownloadTask(activity, activity.progressText,
                activity.updateListener), updateData.getUpdateurl());
        NBSEventTraceEngine.onClickEventExit();
    }
}
