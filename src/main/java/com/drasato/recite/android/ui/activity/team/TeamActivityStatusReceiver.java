package com.drasato.recite.android.ui.activity.team;

import com.drasato.recite.android.receiver.team.TeamStatusReceiver;

class TeamActivityStatusReceiver extends TeamStatusReceiver {

    final TeamActivity activity;

    TeamActivityStatusReceiver(TeamActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onQuitTeam() {
        // Quitting and joining both reload the teams with the same false flag; refresh-page
        // broadcasts are ignored.
        TeamActivity.reloadTeams(activity, false);
    }

    @Override
    public void onJoinTeam() {
        TeamActivity.reloadTeams(activity, false);
    }

    @Override
    public void onRefreshPage() {

    }
}
