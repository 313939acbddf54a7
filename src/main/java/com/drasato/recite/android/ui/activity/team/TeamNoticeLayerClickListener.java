/*
 * A click listener that forwards clicks to TeamDetailActivity.clickTeamNoticeLayer. Its
 * DebouncingOnClickListener base drops clicks that arrive in quick succession after one is
 * accepted.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

class TeamNoticeLayerClickListener extends DebouncingOnClickListener {
    final TeamDetailActivity_ViewBinding binding;
    final TeamDetailActivity activity;

    TeamNoticeLayerClickListener(TeamDetailActivity_ViewBinding binding, TeamDetailActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.clickTeamNoticeLayer();
    }
}
