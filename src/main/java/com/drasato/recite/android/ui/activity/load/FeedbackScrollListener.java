/*
 * Shows the feedback page's back-to-top view when the web view signals onShow, and removes it from
 * layout with GONE on onHide. Scroll changes themselves are ignored.
 */
package com.drasato.recite.android.ui.activity.load;

import android.view.View;

import com.drasato.recite.android.ui.views.widget.ScrollWebView;

class FeedbackScrollListener implements ScrollWebView.OnScrollListener {

    final AdviceAndFeedbackActivity activity;

    FeedbackScrollListener(AdviceAndFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
    }

    @Override
    public void onShow() {
        activity.backToTopView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        activity.backToTopView.setVisibility(View.GONE);
    }
}
