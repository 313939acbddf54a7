/*
 * Handles the title bar's back press in WebViewActivity by asking the page to run its goBack
 * script and then closing the activity.
 */
package com.drasato.recite.android.ui.activity.load;

import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.android.ui.views.widget.MainTitleView;

class BackTitleCallback implements MainTitleView.OnBackListener {

    final WebViewActivity activity;

    BackTitleCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        WebView webView1 = activity.mWebView;
        // The same script URL also goes to the tracking hook before finish() runs.
        webView1.loadUrl("javascript:goBack()");
        VdsAgent.loadUrl(webView1, "javascript:goBack()");
        activity.finish();
    }
}
