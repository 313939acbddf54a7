/*
 * Turns the team level response into a team state dialog for the team id captured at construction:
 * a level of "0" shows it with STATE_ACTIVE, and any other value shows it with STATE_LEFT. The
 * other callbacks are empty, so a failed request shows nothing.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.text.TextUtils;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.TeamLevelPack;
import com.drasato.recite.models.model.team.TeamInfoBean;

import java.io.Serializable;
import java.util.List;

class TeamLevelCallback implements RequestCallback {

    final PlanDisplayFragment fragment;
    final TeamInfoBean        teamInfo;

    TeamLevelCallback(PlanDisplayFragment fragment, TeamInfoBean teamInfo) {
        this.fragment = fragment;
        this.teamInfo = teamInfo;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception error) {

    }


    @Override
    public void onSuccess(Serializable model) {
        TeamLevelPack pack = (TeamLevelPack) model;
        String level = pack.getData();
        // TextUtils.equals handles null, so a null level counts as not "0"; for example "2" or
        // null both lead to STATE_LEFT.
        if (TextUtils.equals(level, "0")) {
            fragment.showTeamStateDialog(fragment.getActivity(), teamInfo.getTeamId(), PlanDisplayFragment.STATE_ACTIVE);
        } else {
            fragment.showTeamStateDialog(fragment.getActivity(), teamInfo.getTeamId(), PlanDisplayFragment.STATE_LEFT);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> modelList) {
    }

    @Override
    public void onJson(String json) {

    }
}
