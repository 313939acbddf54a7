/*
 * Closes the feedback screen's loading dialog once the web view reports any progress above 0,
 * between the tracking agent's start and end hooks.
 */
package com.drasato.recite.android.ui.activity.load;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;

class FeedbackWebChromeClient extends WebChromeClient {

    final AdviceAndFeedbackActivity activity;

    FeedbackWebChromeClient(AdviceAndFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        VdsAgent.onProgressChangedStart(view, newProgress);
        // A report of 0 leaves the dialog alone; every later report above 0 calls
        // dismissLoadingDialog again, not just the first one.
        if (newProgress > 0) {
            activity.dismissLoadingDialog();
        }
        VdsAgent.onProgressChangedEnd(view, newProgress);
    }

}
