/*
 * Fills the today-ranking tab. loadPage requests one page with the user's uid, team id, page
 * number and PAGE_SIZE, passing a TodayRankDataCallback. bindTodayRank stores the own row, sets
 * the rule text and appends the page's members to praiseItems before refreshing the adapter.
 * TodayRankMemberAdapter builds rows from me and praiseItems. Each member row's praise tap sends a
 * praise request through TodayPraiseItem, and members stay in the order their pages arrived.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.models.model.team.TeamInfoToday;
import com.drasato.recite.service.TeamManager;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组今日排行 (GET_TEAM_INFO_TODAY, paged): the user's own row first once they are in the team,
 * then every member; each row can be praised (TEAM_PRAISE).
 */
public class TeamTodayRankFragment extends TeamRankFragment {
    public static final String TAG = "TeamTodayRankFragment";

    TeamInfoToday todayRank;
    /**
     * Members of all loaded pages in arrival order; cleared whenever a new adapter is created.
     */
    final List<TeamInfoToday.Data.All> praiseItems = new ArrayList<>();
    TodayRankMemberAdapter rankAdapter;
    /**
     * Own row from the latest accepted response; replaced, possibly with null, on each bind.
     */
    private TeamInfoToday.Data.Me me;

    public static TeamTodayRankFragment newInstance(String teamId, int state) {
        return withArguments(new TeamTodayRankFragment(), teamId, state);
    }

    @Override
    RecyclerView.Adapter<RankHolder> createAdapter() {
        rankAdapter = new TodayRankMemberAdapter();
        // Clearing here keeps a recreated view from showing members from an earlier view's pages
        // again.
        praiseItems.clear();
        return rankAdapter;
    }

    @Override
    RecyclerView.OnScrollListener createScrollListener(LinearLayoutManager layoutManager) {
        return new TodayRankEndlessScrollListener(this, layoutManager);
    }

    @Override
    void loadPage(int page) {
        try {
            TeamManager.getInstance().getTeamInfoToday(new TodayRankDataCallback(this),
                    String.valueOf(UserSession.getInstance().getUid2()), teamId, page, PAGE_SIZE);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    void bindTodayRank(TeamInfoToday rank) {
        // Skips a null response, a non-zero code, missing data, or a response arriving after the
        // view is gone; me, the rule and the list then stay as they were.
        if (rank == null || rank.getCode() != 0 || rank.getData() == null || getView() == null) {
            return;
        }
        me = rank.getData().getMe();
        ruleView.setText(rank.getData().getRule());
        if (rank.getData().getAll() != null) {
            // Appends rather than replaces: page 2's 20 members follow page 1's, giving 40 member
            // rows plus the own row.
            praiseItems.addAll(rank.getData().getAll());
        }
        rankAdapter.notifyDataSetChanged();
    }

    class TodayRankMemberAdapter extends RankAdapter {
        final TeamTodayRankFragment fragment = TeamTodayRankFragment.this;

        @Override
        boolean hasMe() {
            return me != null;
        }

        @Override
        int memberCount() {
            return praiseItems.size();
        }

        @Override
        void bindMe(RankHolder holder) {
            // The words line is built from the string resource with today's and the planned word
            // counts.
            holder.bind(me.getRanking(), me.getNickName(), getString(R.string.team_rank_words, me.getTodayWord(), me.getPlanWord()), me.getPraise());
            holder.itemView.setOnClickListener(new MemberDetailClickListener(this, me));
            holder.visitorView.setOnClickListener(new MemberVisitorClickListener(this, me));
        }

        @Override
        void bindMember(RankHolder holder, int position) {
            TeamInfoToday.Data.All all = praiseItems.get(position);
            holder.bind(all.getRanking(), all.getNickName(), getString(R.string.team_rank_words, all.getTodayWord(), all.getPlanWord()), all.getPraise());
            // A praise state of 1 marks the praise view selected; any other value clears it.
            holder.praiseView.setSelected(all.getPraiseState() == 1);
            // The listener keeps both the list position and the member's user id; only the id goes
            // into the request.
            holder.praiseView.setOnClickListener(new TodayPraiseItem(position, all.getUserId()));
            holder.itemView.setOnClickListener(new AllMemberDetailClickListener(this, all));
        }
    }

    /**
     * 点赞: praises the member of one row.
     */
    class TodayPraiseItem implements View.OnClickListener {
        final TeamTodayRankFragment fragment = TeamTodayRankFragment.this;
        final int position;
        final int userId;

        TodayPraiseItem(int position, int userId) {
            this.position = position;
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            try {
                // Sends the praiser's uid, the team id and the praised member's id, with the reply
                // going to a TodayPraiseDataCallback built with this item; start-up exceptions are
                // only logged.
                TeamManager.getInstance().praiseTeam(new TodayPraiseDataCallback(this),
                        String.valueOf(UserSession.getInstance().getUid2()), teamId, String.valueOf(userId));
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }
}
