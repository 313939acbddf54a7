/*
 * Back button handler for the title bar that releases the activity's resources before finishing
 * it, so cleanup runs while the activity is still alive.
 */
package com.drasato.recite.android.ui.activity.etc;

import com.drasato.recite.android.ui.views.widget.MainTitleView;

class TitleBackListener implements MainTitleView.OnBackListener {

    final WordBookDetailActivity activity;

    TitleBackListener(WordBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.releaseResources();
        activity.finish();
    }

}
