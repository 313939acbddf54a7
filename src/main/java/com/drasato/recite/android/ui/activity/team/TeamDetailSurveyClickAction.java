/*
 * ButterKnife debounced click listener whose superclass filters rapid repeat clicks before calling
 * doClick, which forwards to TeamDetailActivity.clickTeamLearnSuveyLayer.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TeamDetailSurveyClickAction extends DebouncingOnClickListener {

    final TeamDetailActivity_ViewBinding owner;
    final TeamDetailActivity activity;

    TeamDetailSurveyClickAction(TeamDetailActivity_ViewBinding owner, TeamDetailActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.clickTeamLearnSuveyLayer();
    }
}
