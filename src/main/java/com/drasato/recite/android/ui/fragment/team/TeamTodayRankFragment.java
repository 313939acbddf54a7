package com.drasato.recite.android.ui.fragment.team;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
public class TeamTodayRankFragment extends Fragment {
    public static final String TAG = "TeamTodayRankFragment";
    private static final int PAGE_SIZE = 20;

    /** The user's state in the team; 2 and 3 mean a member (the own row shows). */
    static int mState;

    String teamId;
    TeamInfoToday todayRank;
    final List<TeamInfoToday.Data.All> praiseItems = new ArrayList<>();
    TodayRankMemberAdapter rankAdapter;
    private TeamInfoToday.Data.Me me;
    private TextView ruleView;

    public static TeamTodayRankFragment newInstance(String teamId, int state) {
        TeamTodayRankFragment fragment = new TeamTodayRankFragment();
        Bundle args = new Bundle();
        args.putString("team_id", teamId);
        args.putInt("state", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_rank, container, false);
        teamId = getArguments().getString("team_id");
        mState = getArguments().getInt("state");
        ruleView = (TextView) view.findViewById(R.id.tv_team_rank_rule);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_team_rank);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        rankAdapter = new TodayRankMemberAdapter();
        recyclerView.setAdapter(rankAdapter);
        recyclerView.addOnScrollListener(new TodayRankEndlessScrollListener(this, layoutManager));
        loadPage(1);
        return view;
    }

    void loadPage(int page) {
        try {
            TeamManager.getInstance().getTeamInfoToday(new TodayRankDataCallback(this),
                    String.valueOf(UserSession.getInstance().getUid2()), teamId, page, PAGE_SIZE);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    void bindTodayRank(TeamInfoToday rank) {
        if (rank == null || rank.getCode() != 0 || rank.getData() == null || getView() == null) {
            return;
        }
        me = rank.getData().getMe();
        ruleView.setText(rank.getData().getRule());
        if (rank.getData().getAll() != null) {
            praiseItems.addAll(rank.getData().getAll());
        }
        rankAdapter.notifyDataSetChanged();
    }

    private static boolean isMember() {
        return mState == 2 || mState == 3;
    }

    static class RankHolder extends RecyclerView.ViewHolder {
        final TextView rankView;
        final TextView nameView;
        final TextView wordsView;
        final TextView praiseView;
        final TextView visitorView;

        RankHolder(View itemView) {
            super(itemView);
            rankView = (TextView) itemView.findViewById(R.id.tv_rank_index);
            nameView = (TextView) itemView.findViewById(R.id.tv_rank_name);
            wordsView = (TextView) itemView.findViewById(R.id.tv_rank_words);
            praiseView = (TextView) itemView.findViewById(R.id.tv_rank_praise);
            visitorView = (TextView) itemView.findViewById(R.id.tv_rank_visitor);
        }
    }

    /**
     * Rows: the own row (members only), then the members of the loaded pages.
     */
    class TodayRankMemberAdapter extends RecyclerView.Adapter<RankHolder> {
        final TeamTodayRankFragment fragment = TeamTodayRankFragment.this;

        @Override
        public RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_rank, parent, false));
        }

        @Override
        public void onBindViewHolder(RankHolder holder, int position) {
            if (isMember() && me != null) {
                if (position == 0) {
                    holder.rankView.setText(String.valueOf(me.getRanking()));
                    holder.nameView.setText(me.getNickName());
                    holder.wordsView.setText(getString(R.string.team_rank_words, me.getTodayWord(), me.getPlanWord()));
                    holder.praiseView.setText(String.valueOf(me.getPraise()));
                    holder.praiseView.setOnClickListener(null);
                    holder.itemView.setOnClickListener(new MemberDetailClickListener(this, me));
                    holder.visitorView.setVisibility(View.VISIBLE);
                    holder.visitorView.setOnClickListener(new MemberVisitorClickListener(this, me));
                    return;
                }
                position--;
            }
            TeamInfoToday.Data.All all = praiseItems.get(position);
            holder.rankView.setText(String.valueOf(all.getRanking()));
            holder.nameView.setText(all.getNickName());
            holder.wordsView.setText(getString(R.string.team_rank_words, all.getTodayWord(), all.getPlanWord()));
            holder.praiseView.setText(String.valueOf(all.getPraise()));
            holder.praiseView.setSelected(all.getPraiseState() == 1);
            holder.praiseView.setOnClickListener(new TodayPraiseItem(position, all.getUserId()));
            holder.itemView.setOnClickListener(new AllMemberDetailClickListener(this, all));
            holder.visitorView.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return praiseItems.size() + (isMember() && me != null ? 1 : 0);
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
                TeamManager.getInstance().praiseTeam(new TodayPraiseDataCallback(this),
                        String.valueOf(UserSession.getInstance().getUid2()), teamId, String.valueOf(userId));
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }
}
