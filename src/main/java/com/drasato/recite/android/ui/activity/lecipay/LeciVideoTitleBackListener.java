/*
 * Handles the title bar's back button by closing the innermost open layer first: the discount
 * panel if visible, else a showing dialog, and only then the page itself through finishPage.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.view.View;

import com.drasato.recite.android.ui.views.widget.MainTitleView;

class LeciVideoTitleBackListener implements MainTitleView.OnBackListener {
    final LeciVideoPayActivity activity;

    /**
     * Build a new instance of LeciVideoTitleBackListener.
     *
     * @param activity {@link LeciVideoPayActivity}
     */
    LeciVideoTitleBackListener(LeciVideoPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        if (activity.discountPanel.getVisibility() == View.VISIBLE) {
            activity.discountPanel.setVisibility(View.GONE);
        } else if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        } else {
            activity.finishPage();
        }
    }
}
