/*
 * Dismisses the LoginHelpDialog it was created for, using the same trace enter and exit calls as
 * the other dialog listeners.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LoginHelpCloseListener implements View.OnClickListener {
    final LoginHelpDialog dialog;

    LoginHelpCloseListener(LoginHelpDialog loginHelpDialog) {
        this.dialog = loginHelpDialog;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        this.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
