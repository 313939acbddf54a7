/*
 * Forwards WebView page-load progress for a CampaignActivity to the VdsAgent start and end hooks,
 * and calls NBSWebChromeClient.initJSMonitor between them.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;

class CampaignChromeClient extends WebChromeClient {
    final CampaignActivity activity;

    /**
     * Instantiates a new Campaign chrome client.
     *
     * @param activity the activity
     */
    CampaignChromeClient(CampaignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        // The order matters here: initJSMonitor runs between the start and end hooks for each
        // progress value from 0 to 100.
        VdsAgent.onProgressChangedStart(webView, i);
        NBSWebChromeClient.initJSMonitor(webView, i);
        VdsAgent.onProgressChangedEnd(webView, i);
    }
}
