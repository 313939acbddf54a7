package com.drasato.recite.android.ui.activity.team;

import com.drasato.recite.android.receiver.team.TeamStatusReceiver;

class TeamActivityStatusReceiver extends TeamStatusReceiver {

    final TeamActivity activity;

    TeamActivityStatusReceiver(TeamActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onQuitTeam() {
        // Quitting, joining and a refresh (a team created or edited) all reload the teams with
        // the same false flag.
        TeamActivity.reloadTeams(activity, false);
    }

    @Override
    public void onJoinTeam() {
        TeamActivity.reloadTeams(activity, false);
    }

    @Override
    public void onRefreshPage() {
        TeamActivity.reloadTeams(activity, false);
    }
}
