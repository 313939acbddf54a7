/*
 * Restyles TeamInfoActivity's title bar on app bar transitions. When expanded, the title is hidden
 * and the back and open-detail icons use their _2 drawables; when collapsed, the title shows and
 * the other drawables return.
 */
package com.drasato.recite.android.ui.activity.team;

import android.support.design.widget.AppBarLayout;
import android.util.Log;
import android.view.View;
import com.drasato.recite.R;

class TeamInfoAppBarListener extends AppBarStateListener {
  final TeamInfoActivity activity;

  TeamInfoAppBarListener(TeamInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
    // Logs every transition, IDLE included, at error level under the activity's TAG.
    Log.e(TeamInfoActivity.TAG, " ++++++++++++++++++  state.name = " + state.name());
    if (state == AppBarState.EXPANDED) {
      activity.mTvTitle.setVisibility(View.GONE);
      activity.mIvBack.setImageResource(R.drawable.team_info_app_bar_m_iv_back_2);
      activity.mIvOpenDetail.setImageResource(R.drawable.team_info_app_bar_m_iv_open_detail_2);
    } else if (state == AppBarState.COLLAPSED) {
      activity.mTvTitle.setVisibility(View.VISIBLE);
      activity.mIvBack.setImageResource(R.drawable.team_info_app_bar_m_iv_back);
      activity.mIvOpenDetail.setImageResource(R.drawable.team_info_app_bar_m_iv_open_detail);
    }
  }
}
