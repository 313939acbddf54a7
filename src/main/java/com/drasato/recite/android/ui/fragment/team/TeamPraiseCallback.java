/*
 * Receives the server reply to a praise request for one member row. On success it copies the
 * returned praise state and today's praise count into the fragment's memberList entry at the
 * holder's position, then refreshes the matching adapter row. The other callbacks only write log
 * lines under the fragment's TAG. The holder supplies both the fragment and the row position.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.util.Log;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.team.TeamPraise;

import java.io.Serializable;
import java.util.List;

class TeamPraiseCallback implements RequestCallback{
    final TeamAllRankFragment.PraiseClickListener holder;

    TeamPraiseCallback(TeamAllRankFragment.PraiseClickListener userWeChatMsg) {
        this.holder = userWeChatMsg;
    }

    @Override
    public void onFinish() {
        Log.e(TeamAllRankFragment.TAG, " +++++++++++++++++++++++++++ getTeamInfoTatal  onConnectStart ---  ");
    }

    @Override
    public void onStart2() {
        Log.e(TeamAllRankFragment.TAG, " +++++++++++++++++++++++++++  onConnectEnd ---  ");
    }

    @Override
    public void onError(Exception e) {
        Log.e(TeamAllRankFragment.TAG, " +++++++++++++++++++++++++++  onFail ---  ");
    }

    @Override
    public void onSuccess(Serializable code) {
        // The cast expects the response to be a TeamPraise, and any other Serializable type throws
        // ClassCastException.
        TeamPraise success = (TeamPraise) code;
        int praiseState = success.getData().getPraiseBean().getPraiseState();
        int todayPraiseCount = success.getData().getPraiseBean().getTodayPraiseCount();
        TeamAllRankFragment.PraiseClickListener holder = this.holder;
        // memberList is indexed by holder.position directly, while the adapter row index depends
        // on mState below.
        holder.fragment.memberList.get(holder.position).setPraiseState(praiseState);
        holder.fragment.memberList.get(holder.position).setPraise(todayPraiseCount);
        // In states 2 and 3 the adapter has one extra leading row
        if (TeamAllRankFragment.mState == 2 || TeamAllRankFragment.mState == 3) {
            // For example, memberList index 4 becomes adapter row 5 in these states.
            holder.fragment.adapter.notifyItemChanged(holder.position + 1);
        } else {
            // In every other state, list indexes and adapter rows match one to one.
            holder.fragment.adapter.notifyItemChanged(holder.position);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> code) {
        Log.e(TeamAllRankFragment.TAG, " +++++++++++++++++++++++++++ onDataList code  ----  " + code.toString());
    }

    @Override
    public void onJson(String success) {
        Log.e(TeamAllRankFragment.TAG, " +++++++++++++++++++++++++++ onDataList json = " + success);
    }
}
