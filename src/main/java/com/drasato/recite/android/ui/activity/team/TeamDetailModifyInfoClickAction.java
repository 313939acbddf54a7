/*
 * ButterKnife debounced click listener whose superclass filters rapid repeat clicks before calling
 * doClick, which forwards to TeamDetailActivity.clickModifyInfoLayer.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TeamDetailModifyInfoClickAction extends DebouncingOnClickListener {

    final TeamDetailActivity_ViewBinding owner;
    final TeamDetailActivity activity;

    TeamDetailModifyInfoClickAction(TeamDetailActivity_ViewBinding owner, TeamDetailActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.clickModifyInfoLayer();
    }
}
