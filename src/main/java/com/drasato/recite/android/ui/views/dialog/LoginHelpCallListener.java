/*
 * Opens the dialer with a fixed tel: number, starting the activity from the LoginHelpDialog's
 * context, between trace enter and exit calls.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LoginHelpCallListener implements View.OnClickListener {
    final LoginHelpDialog dialog;

    LoginHelpCallListener(LoginHelpDialog loginHelpDialog) {
        this.dialog = loginHelpDialog;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // ACTION_DIAL only fills the number into the dialer and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
        // If the dialog has no context, nothing starts, but the trace exit call still runs.
        if (this.dialog.context != null) {
            this.dialog.context.startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
