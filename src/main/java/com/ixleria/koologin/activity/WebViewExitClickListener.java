/*
 * Click listener that closes the WebViewLoginActivity it was built with by calling finish(),
 * placed after the VdsAgent click notice and between the NBSEventTraceEngine enter and exit calls.
 */
package com.ixleria.koologin.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class WebViewExitClickListener implements View.OnClickListener {

    final WebViewLoginActivity activity;

    WebViewExitClickListener(WebViewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }

}
