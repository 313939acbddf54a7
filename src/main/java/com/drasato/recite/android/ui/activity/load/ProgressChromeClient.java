/*
 * Web chrome client for WebViewActivity that closes the activity's loading dialog once page
 * progress rises above zero, with tracing hooks before and after.
 */
package com.drasato.recite.android.ui.activity.load;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;

class ProgressChromeClient extends WebChromeClient {

    final WebViewActivity activity;

    ProgressChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        VdsAgent.onProgressChangedStart(view, newProgress);
        NBSWebChromeClient.initJSMonitor(view, newProgress);
        // This runs for each progress step, so dismissDialog may be called many times per load; at
        // progress 0 the dialog stays open.
        if (newProgress > 0) {
            activity.dismissDialog();
        }
        VdsAgent.onProgressChangedEnd(view, newProgress);
    }

}
