/*
 * Receives today's ranking for TeamTodayRankFragment. onSuccess keeps the reply in the fragment's
 * todayRank field and passes it to bindTodayRank; the remaining callbacks only log.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.util.Log;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.team.TeamInfoToday;

import java.io.Serializable;
import java.util.List;

class TodayRankDataCallback implements RequestCallback {
    final TeamTodayRankFragment fragment;

    TodayRankDataCallback(TeamTodayRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        Log.e(TeamTodayRankFragment.TAG, " +++++++++++++++++++++++++++  onConnectStart ---  ");
    }

    @Override
    public void onStart2() {
        Log.e(TeamTodayRankFragment.TAG, " +++++++++++++++++++++++++++  onConnectEnd ---  ");
    }

    @Override
    public void onError(Exception e) {
        Log.e(TeamTodayRankFragment.TAG, " +++++++++++++++++++++++++++  onFail ---  ");
    }

    @Override
    public void onSuccess(Serializable data) {
        Log.e(TeamTodayRankFragment.TAG, " +++++++++++++++++++++++++++ onData ---- " + data.toString());
        // The field is set before binding, so the fragment holds the latest reply while
        // bindTodayRank runs. A payload that is not a TeamInfoToday fails here with
        // ClassCastException.
        fragment.todayRank = (TeamInfoToday) data;
        int code = fragment.todayRank.getCode();
        // The code is logged but not checked, so a reply with any code still goes to
        // bindTodayRank.
        Log.e(TeamTodayRankFragment.TAG, " +++++++++++++++++++++++++++ onData code = " + code);
        fragment.bindTodayRank(fragment.todayRank);
    }

    @Override
    public void onListSuccess(List<Serializable> data) {
        Log.e(TeamTodayRankFragment.TAG, " +++++++++++++++++++++++++++ onDataList code  ----  " + data.toString());
    }

    @Override
    public void onJson(String json) {
        Log.e(TeamTodayRankFragment.TAG, " +++++++++++++++++++++++++++ onDataList json = " + json);
    }
}
