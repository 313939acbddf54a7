/*
 * Back button handler for the word-book pay page: it dismisses the dialog when one exists and is
 * showing, and otherwise finishes the page through finishPage, so one press closes only one layer.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import com.drasato.recite.android.ui.views.widget.MainTitleView;

class LeciWordBookTitleBackListener implements MainTitleView.OnBackListener {
    final LeciWordBookPayActivity activity;

    /**
     * Build a new instance of LeciWordBookTitleBackListener.
     *
     * @param activity {@link LeciWordBookPayActivity}
     */
    LeciWordBookTitleBackListener(LeciWordBookPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        } else {
            activity.finishPage();
        }
    }
}
