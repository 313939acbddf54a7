/*
 * Click handler that closes WebViewActivity's learn-load error dialog, between the click-tracing
 * enter and exit calls.
 */
package com.drasato.recite.android.ui.activity.load;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ErrorDismissClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    ErrorDismissClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Unlike the change-plan listeners, this has no null check, so dialogLearnLoadError must
        // already exist when this listener is clicked.
        activity.dialogLearnLoadError.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
