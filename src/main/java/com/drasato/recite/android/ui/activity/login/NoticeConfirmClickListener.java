/*
 * Click handler for a NoticeDialog opened from LoginActivity. It closes the dialog, shows the
 * activity's progress dialog, then starts a visitor login through the activity's loginHelper.
 * NBSEventTraceEngine enter and exit calls bracket this work, and VdsAgent.onClick reports the
 * click to the tracing libraries.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.NoticeDialog;

@NBSInstrumented
class NoticeConfirmClickListener implements View.OnClickListener {
    final LoginActivity activity;
    final NoticeDialog dialog;

    NoticeConfirmClickListener(LoginActivity activity, NoticeDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        dialog.dismiss();
        activity.showDialog();
        activity.loginHelper.loginVisitor();
        NBSEventTraceEngine.onClickEventExit();
    }
}
