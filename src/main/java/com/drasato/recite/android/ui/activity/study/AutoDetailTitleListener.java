/*
 * Handles the back button in the title bar of the auto-detail screen by releasing the activity's
 * resources through cleanUp and then finishing it.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.android.ui.views.widget.MainTitleView;

class AutoDetailTitleListener implements MainTitleView.OnBackListener {

    final AutoDetailActivity autoDetailActivity;

    AutoDetailTitleListener(AutoDetailActivity autoDetailActivity) {
        this.autoDetailActivity = autoDetailActivity;
    }

    @Override
    public void onBackClick() {
        autoDetailActivity.cleanUp();
        autoDetailActivity.finish();
    }

}
