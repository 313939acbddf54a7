/*
 * Receives the result of the team info request for the all-rank screen. A single-object result is
 * cast to TeamInfoTotal, stored on the fragment and shown through showTeamInfo. The other
 * callbacks only log, except onFinish, which also dismisses the activity's dialog.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.util.Log;

import com.drasato.recite.android.ui.activity.team.TeamInfoActivity;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.team.TeamInfoTotal;

import java.io.Serializable;
import java.util.List;

class TeamRankCallback implements RequestCallback {

    final TeamAllRankFragment fragment;

    final TeamInfoActivity activity;

    TeamRankCallback(TeamAllRankFragment fragment, TeamInfoActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onStart2() {
        Log.e(TeamAllRankFragment.TAG, " +++++++++++++++++++++++++++ getTeamInfoTatal  onConnectStart ---  ");
    }

    @Override
    public void onFinish() {
        // Of all the callbacks here, only this one closes the activity's dialog; onSuccess and
        // onError leave it open.
        activity.dissDialog();
        Log.e(TeamAllRankFragment.TAG, " +++++++++++++++++++++++++++  onConnectEnd ---  ");
    }

    @Override
    public void onError(Exception e) {
        // Only a marker line is written; the exception itself is neither logged nor shown, and the
        // fragment keeps its previous teamInfoTotal.
        Log.e(TeamAllRankFragment.TAG, " +++++++++++++++++++++++++++  onFail ---  ");
    }

    @Override
    public void onSuccess(Serializable data) {
        Log.e(TeamAllRankFragment.TAG, " +++++++++++++++++++++++++++ onData ---- " + data.toString());
        // The data is cast without a check, so it must be a TeamInfoTotal. It is stored on the
        // fragment before display, and the code is read only for logging and does not decide
        // whether showTeamInfo runs.
        fragment.teamInfoTotal = (TeamInfoTotal) data;
        int code = fragment.teamInfoTotal.getCode();
        Log.e(TeamAllRankFragment.TAG, " +++++++++++++++++++++++++++ onData TeamInfoTotal code = " + code);
        fragment.showTeamInfo(fragment.teamInfoTotal);
    }

    @Override
    public void onListSuccess(List<Serializable> data) {
        // List results are only logged and never reach the fragment.
        Log.e(TeamAllRankFragment.TAG, " +++++++++++++++++++++++++++ onDataList code  ----  " + data.toString());
    }

    @Override
    public void onJson(String jsonStr) {
        Log.e(TeamAllRankFragment.TAG, " +++++++++++++++++++++++++++ onDataList json = " + jsonStr);
    }
}
