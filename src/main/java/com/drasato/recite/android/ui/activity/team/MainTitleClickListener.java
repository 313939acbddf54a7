/*
 * Back-button listener on the title bar of CreateTeamActivity that leaves the back press entirely
 * to the activity's handleBack.
 */
package com.drasato.recite.android.ui.activity.team;

import com.drasato.recite.android.ui.views.widget.MainTitleView;

class MainTitleClickListener implements MainTitleView.OnBackListener{

    final CreateTeamActivity activity;

    MainTitleClickListener(CreateTeamActivity _activity) {
        this.activity = _activity;
    }


    @Override
    public void onBackClick() {
        activity.handleBack();
    }
}
