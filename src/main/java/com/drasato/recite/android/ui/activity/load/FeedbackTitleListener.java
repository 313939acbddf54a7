/*
 * On the title bar's back click, runs the page's goBack script in the feedback web view and then
 * finishes the activity.
 */
package com.drasato.recite.android.ui.activity.load;

import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.android.ui.views.widget.MainTitleView;

class FeedbackTitleListener implements MainTitleView.OnBackListener {

    final AdviceAndFeedbackActivity activity;

    FeedbackTitleListener(AdviceAndFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        WebView webView = activity.webView;
        webView.loadUrl("javascript:goBack()");
        // The same script URL is passed to the tracking agent right after the real load.
        VdsAgent.loadUrl(webView, "javascript:goBack()");
        activity.finish();
    }
}
