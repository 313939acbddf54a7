/*
 * Applies the result of a praise request to one row of today's ranking. It copies the returned
 * praise state and today's praise count into the fragment's praiseItems entry at the item's
 * position, then asks rankAdapter to redraw that row. The other callbacks only log.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.util.Log;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.team.TeamPraise;

import java.io.Serializable;
import java.util.List;

class TodayPraiseDataCallback implements RequestCallback {
    final TeamTodayRankFragment.TodayPraiseItem praiseItem;

    TodayPraiseDataCallback(TeamTodayRankFragment.TodayPraiseItem praiseItem) {
        this.praiseItem = praiseItem;
    }

    @Override
    public void onFinish() {
        Log.e(TeamTodayRankFragment.TAG, " +++++++++++++++++++++++++++ getTeamInfoTatal  onConnectStart ---  ");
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
        // Both values come from the nested praise bean, so a reply with no data or bean throws
        // before praiseItems is touched.
        TeamPraise praiseBean = (TeamPraise) data;
        int praiseState = praiseBean.getData().getPraiseBean().getPraiseState();
        int praiseCount = praiseBean.getData().getPraiseBean().getTodayPraiseCount();
        // The entry is looked up by the position captured in TodayPraiseItem, so it must still
        // index the same member when the reply arrives.
        praiseItem.fragment.praiseItems.get(praiseItem.position).setPraiseState(praiseState);
        praiseItem.fragment.praiseItems.get(praiseItem.position).setPraise(praiseCount);
        int mState = TeamTodayRankFragment.mState;
        // When TeamTodayRankFragment.mState is 2 or 3, the adapter row is one past the praise item
        // index. Position 3 then redraws row 4, while in any other state it redraws row 3.
        if (mState == 2 || mState == 3) {
            praiseItem.fragment.rankAdapter.notifyItemChanged(praiseItem.position +1);
        } else {
            praiseItem.fragment.rankAdapter.notifyItemChanged(praiseItem.position);
        }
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
