/*
 * Total-ranking tab built on TeamRankFragment, which supplies ruleView, teamId and PAGE_SIZE and
 * is extended through createAdapter, createScrollListener and loadPage. Each page is requested
 * from TeamManager.getTeamInfoTotal with a TeamRankCallback. showTeamInfo appends the page's
 * members to memberList and replaces the own row. AllRankAdapter answers hasMe, memberCount,
 * bindMe and bindMember for RankAdapter, and the row listeners reach this fragment through
 * AllRankItemListener.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.team.TeamInfoActivity;
import com.drasato.recite.models.model.team.TeamInfoTotal;
import com.drasato.recite.service.TeamManager;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组总排行 (GET_TEAM_INFO_TOTAL, paged): the own row first for members (with share and
 * visitors), then every member with level and praise (TEAM_PRAISE).
 */
public class TeamAllRankFragment extends TeamRankFragment {
    public static final String TAG = "TeamAllRankFragment";

    TeamInfoTotal teamInfoTotal;
    /**
     * Grows by one page at a time; only createAdapter empties it.
     */
    final List<TeamInfoTotal.Data.All> memberList = new ArrayList<>();
    AllRankAdapter adapter;
    /**
     * The own row from the latest accepted page; null hides that row through hasMe.
     */
    private TeamInfoTotal.Data.Me me;

    public static TeamAllRankFragment newInstance(String teamId, int state) {
        return withArguments(new TeamAllRankFragment(), teamId, state);
    }

    @Override
    RecyclerView.Adapter<RankHolder> createAdapter() {
        // The list is emptied together with making a new adapter, so the new adapter starts
        // without rows appended for an earlier one.
        adapter = new AllRankAdapter();
        memberList.clear();
        return adapter;
    }

    @Override
    RecyclerView.OnScrollListener createScrollListener(LinearLayoutManager layoutManager) {
        return new AllRankEndlessScrollListener(this, layoutManager);
    }

    @Override
    void loadPage(int page) {
        try {
            // Sends the session uid as a string with the page and PAGE_SIZE. A failure to start
            // the request is only logged.
            TeamManager.getInstance().getTeamInfoTotal(new TeamRankCallback(this, (TeamInfoActivity) getActivity()),
                    String.valueOf(UserSession.getInstance().getUid2()), teamId, page, PAGE_SIZE);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    void showTeamInfo(TeamInfoTotal total) {
        // A null result, a nonzero code, missing data or a missing view leaves the list and own
        // row untouched.
        if (total == null || total.getCode() != 0 || total.getData() == null || getView() == null) {
            return;
        }
        // The own row is replaced by every accepted page, even with null, while members
        // accumulate. For example, two full pages give memberList 2 × PAGE_SIZE rows.
        me = total.getData().getMe();
        ruleView.setText(total.getData().getRule());
        if (total.getData().getAll() != null) {
            memberList.addAll(total.getData().getAll());
        }
        adapter.notifyDataSetChanged();
    }

    class AllRankAdapter extends RankAdapter {
        @Override
        public void onBindViewHolder(RankHolder holder, int position) {
            // Every row, the own row and members alike, gets the level listener on its rank view
            // before the base binding runs.
            holder.rankView.setOnClickListener(new RankLevelClickListener(new AllRankItemListener()));
            super.onBindViewHolder(holder, position);
        }

        @Override
        boolean hasMe() {
            return me != null;
        }

        @Override
        int memberCount() {
            return memberList.size();
        }

        @Override
        void bindMe(RankHolder holder) {
            AllRankItemListener item = new AllRankItemListener();
            holder.bind(me.getRanking(), me.getNickName(), getString(R.string.team_rank_total_words, me.getStudyDays(), me.getPlanDays()), me.getPraise());
            // isMe is 1 only when the returned own row belongs to the logged-in uid, and
            // TeamShareClickListener receives it.
            int isMe = me.getUserId() == UserSession.getInstance().getUid2() ? 1 : 0;
            holder.itemView.setOnClickListener(new TeamShareClickListener(item, me, isMe));
            holder.visitorView.setOnClickListener(new TeamVisitorClickListener(item, me));
        }

        @Override
        void bindMember(RankHolder holder, int position) {
            TeamInfoTotal.Data.All all = memberList.get(position);
            holder.bind(all.getRanking(), all.getNickName(), getString(R.string.team_rank_total_words, all.getStudyDays(), all.getPlanDays()), all.getPraise());
            // A praiseState of 1 shows the praise view as selected.
            holder.praiseView.setSelected(all.getPraiseState() == 1);
            holder.praiseView.setOnClickListener(new PraiseClickListener(position, all.getUserId()));
            holder.itemView.setOnClickListener(new TeamMemberClickListener(new AllRankItemListener(), all));
        }
    }

    /**
     * The row's link to this fragment for its click listeners.
     */
    class AllRankItemListener {
        /**
         * Holds only the outer fragment, for the row click listeners that take it.
         */
        final TeamAllRankFragment fragment = TeamAllRankFragment.this;
    }

    /**
     * 点赞
     */
    class PraiseClickListener implements View.OnClickListener {
        final TeamAllRankFragment fragment = TeamAllRankFragment.this;
        final int position;
        final int userId;

        PraiseClickListener(int position, int userId) {
            this.position = position;
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            try {
                // Praises the row's userId in teamId as the session user. TeamPraiseCallback gets
                // this listener, and with it position and userId; a failure to start is only
                // logged.
                TeamManager.getInstance().praiseTeam(new TeamPraiseCallback(this),
                        String.valueOf(UserSession.getInstance().getUid2()), teamId, String.valueOf(userId));
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }
}
