/*
 * Handles the title-bar back button of a LeciPayActivity: a showing dialog is dismissed first, and
 * handleBack runs only when no dialog is showing.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import com.drasato.recite.android.ui.views.widget.MainTitleView;

class PayTitleBarListener implements MainTitleView.OnBackListener {
    final LeciPayActivity activity;

    /**
     * Instantiates a new Pay title bar listener.
     *
     * @param activity the activity
     */
    PayTitleBarListener(LeciPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        } else {
            activity.handleBack();
        }
    }
}
