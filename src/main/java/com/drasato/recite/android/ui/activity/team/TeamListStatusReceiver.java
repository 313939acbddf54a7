/*
 * Team-status receiver for TeamListFragment: quitting or joining a team refreshes the fragment's
 * list, while page-refresh events are ignored.
 */
package com.drasato.recite.android.ui.activity.team;

import com.drasato.recite.android.receiver.team.TeamStatusReceiver;

 class TeamListStatusReceiver extends TeamStatusReceiver {

    final TeamListFragment fragment;

    TeamListStatusReceiver(TeamListFragment _fragment) {
        this.fragment = _fragment;
    }

    @Override
    public void onQuitTeam() {
        fragment.refreshList();
    }

    @Override
    public void onJoinTeam() {
        fragment.refreshList();
    }

    @Override
    public void onRefreshPage() {

    }
}
