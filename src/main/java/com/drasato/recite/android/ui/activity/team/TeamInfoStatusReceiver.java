/*
 * Routes team status callbacks to TeamInfoActivity: leaving the team finishes the activity, while
 * joining a team and a page refresh both reload its team info.
 */
package com.drasato.recite.android.ui.activity.team;

import com.drasato.recite.android.receiver.team.TeamStatusReceiver;

class TeamInfoStatusReceiver extends TeamStatusReceiver {
  final TeamInfoActivity activity;

  TeamInfoStatusReceiver(TeamInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onQuitTeam() {
    activity.finish();
  }

  @Override
  public void onJoinTeam() {
    activity.reloadTeamInfo();
  }

  @Override
  public void onRefreshPage() {
    activity.reloadTeamInfo();
  }
}
