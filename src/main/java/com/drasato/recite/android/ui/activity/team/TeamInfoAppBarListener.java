package com.drasato.recite.android.ui.activity.team;

import android.support.design.widget.AppBarLayout;
import android.util.Log;
import android.view.View;

class TeamInfoAppBarListener extends AppBarStateListener {
  final TeamInfoActivity activity;

  TeamInfoAppBarListener(TeamInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
    Log.e(TeamInfoActivity.TAG, " ++++++++++++++++++  state.name = " + state.name());
    // Only the two end states change the UI; IDLE keeps whatever icons and title visibility the
    // last end state set.
    if (state == AppBarState.EXPANDED) {
      // The title is hidden while the bar is expanded and shown once it is collapsed.
      activity.mTvTitle.setVisibility(View.GONE);
      activity.mIvBack.setImageResource(2131231812);
      activity.mIvOpenDetail.setImageResource(2131231814);
    } else if (state == AppBarState.COLLAPSED) {
      activity.mTvTitle.setVisibility(View.VISIBLE);
      activity.mIvBack.setImageResource(2131231811);
      activity.mIvOpenDetail.setImageResource(2131231813);
    }
  }
}
