package com.drasato.recite.android.ui.activity.team;

import com.drasato.recite.android.ui.views.widget.MainTitleView;

/**
 * Listener for the title back button. It forwards the press to the owning activity's onTitleBack.
 */
class CreateTeamActivity$1 implements MainTitleView.OnBackListener {
    final CreateTeamActivity activity;

    CreateTeamActivity$1(CreateTeamActivity createTeamActivity) {
        this.activity = createTeamActivity;
    }

    @Override
    public void onBackClick() {
        this.activity.onTitleBack();
    }
}
