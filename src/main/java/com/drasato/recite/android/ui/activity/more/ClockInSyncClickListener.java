/*
 * Click handler that turns on the sync-record Wwan setting and then opens the clock-in download
 * dialog, all between the tracing enter and exit calls.
 */
package com.drasato.recite.android.ui.activity.more;

import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.service.SettingsManager;

@NBSInstrumented
class ClockInSyncClickListener implements View.OnClickListener {
    final ClockInActivity activity;

    ClockInSyncClickListener(ClockInActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        Log.e("ocean", " ++++++++  right showDownloadDialog --- ");
        // The flag is written twice, on the settings model and through the manager's setter, and
        // both writes happen before showDownloadDialog, so the setting is already on when the
        // dialog is built.
        SettingsManager.getInstance().getSetModel().setSyncReocrdWwan(true);
        SettingsManager.getInstance().setSyncRecordWwan(true);
        this.activity.showDownloadDialog();
        NBSEventTraceEngine.onClickEventExit();
    }
}
