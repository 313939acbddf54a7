/*
 * Click handler that dismisses a confirm dialog opened from the download record list's adapter,
 * with a tracking call between the tracing enter and exit calls.
 */
package com.drasato.recite.android.ui.activity.more;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

@NBSInstrumented
class RecordDismissClickListener implements View.OnClickListener {
    final DownloadRecordActivity.RecordAdapter parent;
    final ConfirmDialog dialog;

    RecordDismissClickListener(DownloadRecordActivity.RecordAdapter parent, ConfirmDialog dialog) {
        super();
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // Nothing else happens on this button, and the record is not downloaded or changed.
        this.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
