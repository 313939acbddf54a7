/*
 * Exits the whole app from the main screen. It records a completion with false, passes the Exit
 * action to the activity, finishes every activity, stops the word download and Wi-Fi update
 * services, and then ends the process.
 */
package com.drasato.recite.android.ui.activity.load;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.android.service.DownloadWordService;
import com.drasato.recite.android.service.WifiUpdateService;
import com.drasato.recite.model.AppLifecycleAction;
import com.drasato.recite.dbsync.AppHelper;
import com.drasato.recite.utils.helper.ServiceUtils;

@NBSInstrumented
class MainExitClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // Recording the completion and handling the Exit action come first, while the activity is
        // still alive.
        AppHelper.recordCompletion(activity, false);
        activity.handleLifecycleAction(AppLifecycleAction.Exit);
        ApplicationRecite.getInstance().finishAllActivities();
        ServiceUtils.stopService(activity.getApplicationContext(), DownloadWordService
                .class);
        ServiceUtils.stopService(activity.getApplicationContext(),
                WifiUpdateService.class);
        // System.exit(0) ends the process, so the services are stopped before it.
        System.exit(0);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
