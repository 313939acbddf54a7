/*
 * Handles the later button of the update dialog. It closes the dialog, writes an entry to the
 * system cache, and continues the welcome screen's startup.
 */
package com.drasato.recite.android.ui.activity.load;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.model.AppUpdateModel;

import app.core.base.data.cache.SystemCache;

@NBSInstrumented
class UpdateLaterClickListener implements View.OnClickListener {

    final WelcomeActivity activity;
    final AppUpdateModel.UpdateData updateData;
    final Dialog dialog;

    UpdateLaterClickListener(WelcomeActivity activity, Dialog dialog, AppUpdateModel.UpdateData updateData) {
        this.activity = activity;
        this.dialog = dialog;
        this.updateData = updateData;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        dialog.dismiss();
        // The update's version is passed first and the literal currentVersion second. This write
        // happens before continueAfterUpdate runs.
        SystemCache.getInstance().putString(updateData.getVersion(), "currentVersion");
        activity.continueAfterUpdate();
        NBSEventTraceEngine.onClickEventExit();
    }

}
