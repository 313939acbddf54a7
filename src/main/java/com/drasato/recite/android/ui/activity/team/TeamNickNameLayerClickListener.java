package com.drasato.recite.android.ui.activity.team;

import android.view.View;

/**
 * Forwards clicks on the nickname layer to TeamDetailActivity.clickNickNameLayer.
 */
class TeamNickNameLayerClickListener extends butterknife.a.b_2 {
    final TeamDetailActivity_ViewBinding binding;
    final TeamDetailActivity activity;

    TeamNickNameLayerClickListener(TeamDetailActivity_ViewBinding binding, TeamDetailActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void a(View view) {
        activity.clickNickNameLayer();
    }
}
