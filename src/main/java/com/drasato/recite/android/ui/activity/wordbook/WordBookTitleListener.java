/*
 * The title bar's back action closes the filter popup when it is showing and otherwise finishes
 * the activity, so one press dismisses the popup and a second press leaves the screen.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import com.drasato.recite.android.ui.views.widget.MainTitleView;

class WordBookTitleListener implements MainTitleView.OnBackListener {
    final WordBookBaseActivity activity;

    WordBookTitleListener(WordBookBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        if (activity.filterPopup != null && activity.filterPopup.isShowing()) {
            activity.filterPopup.dismiss();
        } else {
            activity.finish();
        }
    }
}
