/*
 * Handles the back button in the title bar of the error-prone word practice screen by releasing
 * the activity's resources through cleanUp, then finishing it.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.android.ui.views.widget.MainTitleView;

class TitleBackListener implements MainTitleView.OnBackListener {

    final ActivityFallibility fallibilityActivity;

    TitleBackListener(ActivityFallibility fallibilityActivity) {
        this.fallibilityActivity = fallibilityActivity;
    }

    @Override
    public void onBackClick() {
        fallibilityActivity.cleanUp();
        fallibilityActivity.finish();
    }

}
