/*
 * Runnable that scrolls the feedback activity's scroll view to its bottom, since 130 is
 * View.FOCUS_DOWN.
 */
package com.drasato.recite.android.ui.activity.more;

class FeedbackScrollRunnable implements Runnable {
    final FeedbackActivity activity;

    FeedbackScrollRunnable(FeedbackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(130);
    }
}
