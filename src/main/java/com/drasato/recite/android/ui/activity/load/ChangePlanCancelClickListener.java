/*
 * Click handler for WebViewActivity's change-plan dialog. It opens the deck list, then closes the
 * dialog if it is still showing, all between the click-tracing enter and exit calls.
 */
package com.drasato.recite.android.ui.activity.load;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.dbsync.ActivityNavigator;

@NBSInstrumented
class ChangePlanCancelClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    ChangePlanCancelClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The deck list opens first. The null and isShowing checks let a click pass quietly when
        // the dialog is already gone.
        ActivityNavigator.openDeckList(activity);
        if (activity.changePlanDialog != null && activity.changePlanDialog.isShowing())
            activity.changePlanDialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
