/*
 * On the title bar back button, saves the activity's progress before finishing it, so the save
 * runs while the activity is still open.
 */
package com.drasato.recite.android.ui.activity.more;

import com.drasato.recite.android.ui.views.widget.MainTitleView;

class ProgramTitleBackListener implements MainTitleView.OnBackListener {

    final ProgramActivity activity;

    ProgramTitleBackListener(ProgramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.saveProgress();
        activity.finish();
    }
}
