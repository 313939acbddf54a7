/*
 * Starts the update download when tapped: if the activity's updateUrl is empty it logs and leaves
 * the screen open; otherwise it starts ServiceDownLoadApk with the URL under the "path" extra and
 * closes UpdateActivity. Both exits call onClickEventExit to pair with onClickEventEnter.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.service.ServiceDownLoadApk;
import com.drasato.recite.dbsync.StringUtils;

import com.drasato.recite.util.Logger;

@NBSInstrumented
class DownloadClickListener implements View.OnClickListener {

    final UpdateActivity activity;

    DownloadClickListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        if (StringUtils.isEmpty(activity.updateUrl)) {
            Logger.error("update url is null");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        Intent intentDownLoadApk = new Intent(activity, ServiceDownLoadApk.class);
        intentDownLoadApk.putExtra("path", activity.updateUrl);
        // The download runs in the service, so finishing the activity right after does not stop
        // it.
        activity.startService(intentDownLoadApk);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
