/*
 * Click handler that closes the given confirm dialog, with a tracking call between the tracing
 * enter and exit calls. It keeps a reference to the progress activity, but it acts only on the
 * dialog.
 */
package com.drasato.recite.android.ui.activity.more;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

@NBSInstrumented
class DismissDialogClickListener implements View.OnClickListener {
    final DownloadProgressActivity activity;
    final ConfirmDialog dialog;

    DismissDialogClickListener(DownloadProgressActivity activity, ConfirmDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // This only dismisses the dialog, and no download or navigation follows from this button.
        this.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
