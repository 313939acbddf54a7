/*
 * Routes a click on the custom alert's confirm view to one of two confirm handlers on the owning
 * CustomAlertActivity. The handler is chosen from the activity's alertType at the moment of the
 * click.
 */
package com.drasato.recite.android.ui.activity.study;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AlertConfirmClickListener implements View.OnClickListener {
    final CustomAlertActivity activity;

    AlertConfirmClickListener(CustomAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The trace enter and exit calls bracket the handler so the click is recorded as one
        // event.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // TextUtils.equals accepts null, so an unset alertType falls through to the default
        // confirm instead of throwing.
        if (TextUtils.equals(this.activity.alertType, CustomAlertActivity.ALERT_TYPE_ALTERNATIVE)) {
            this.activity.onAlternativeConfirm();
        } else {
            this.activity.onDefaultConfirm();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
