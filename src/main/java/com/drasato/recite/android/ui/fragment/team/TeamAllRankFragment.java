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
public class TeamAllRankFragment extends Fragment {
    public static final String TAG = "TeamAllRankFragment";
    private static final int PAGE_SIZE = 20;

    /** The user's state in the team; 2 and 3 mean a member. */
    static int mState;

    String teamId;
    TeamInfoTotal teamInfoTotal;
    final List<TeamInfoTotal.Data.All> memberList = new ArrayList<>();
    AllRankAdapter adapter;
    private TeamInfoTotal.Data.Me me;
    private TextView ruleView;

    public static TeamAllRankFragment newInstance(String teamId, int state) {
        TeamAllRankFragment fragment = new TeamAllRankFragment();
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
        adapter = new AllRankAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RankScrollListenerA(this, layoutManager));
        loadPage(1);
        return view;
    }

    void loadPage(int page) {
        try {
            TeamManager.getInstance().getTeamInfoTotal(new TeamRankCallback(this, (TeamInfoActivity) getActivity()),
                    String.valueOf(UserSession.getInstance().getUid2()), teamId, page, PAGE_SIZE);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    void showTeamInfo(TeamInfoTotal total) {
        if (total == null || total.getCode() != 0 || total.getData() == null || getView() == null) {
            return;
        }
        me = total.getData().getMe();
        ruleView.setText(total.getData().getRule());
        if (total.getData().getAll() != null) {
            memberList.addAll(total.getData().getAll());
        }
        adapter.notifyDataSetChanged();
    }

    private static boolean isMember() {
        return mState == 2 || mState == 3;
    }

    class AllRankAdapter extends RecyclerView.Adapter<TeamTodayRankFragment.RankHolder> {
        @Override
        public TeamTodayRankFragment.RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TeamTodayRankFragment.RankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_rank, parent, false));
        }

        @Override
        public void onBindViewHolder(TeamTodayRankFragment.RankHolder holder, int position) {
            AllRankItemListener item = new AllRankItemListener();
            holder.rankView.setOnClickListener(new RankLevelClickListener(item));
            if (isMember() && me != null) {
                if (position == 0) {
                    holder.rankView.setText(String.valueOf(me.getRanking()));
                    holder.nameView.setText(me.getNickName());
                    holder.wordsView.setText(getString(R.string.team_rank_total_words, me.getStudyDays(), me.getPlanDays()));
                    holder.praiseView.setText(String.valueOf(me.getPraise()));
                    holder.praiseView.setOnClickListener(null);
                    int isMe = me.getUserId() == UserSession.getInstance().getUid2() ? 1 : 0;
                    holder.itemView.setOnClickListener(new TeamShareClickListener(item, me, isMe));
                    holder.visitorView.setVisibility(View.VISIBLE);
                    holder.visitorView.setOnClickListener(new TeamVisitorClickListener(item, me));
                    return;
                }
                position--;
            }
            TeamInfoTotal.Data.All all = memberList.get(position);
            holder.rankView.setText(String.valueOf(all.getRanking()));
            holder.nameView.setText(all.getNickName());
            holder.wordsView.setText(getString(R.string.team_rank_total_words, all.getStudyDays(), all.getPlanDays()));
            holder.praiseView.setText(String.valueOf(all.getPraise()));
            holder.praiseView.setSelected(all.getPraiseState() == 1);
            holder.praiseView.setOnClickListener(new PraiseClickListener(position, all.getUserId()));
            holder.itemView.setOnClickListener(new TeamMemberClickListener(item, all));
            holder.visitorView.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return memberList.size() + (isMember() && me != null ? 1 : 0);
        }
    }

    /**
     * The row's link to this fragment for its click listeners.
     */
    class AllRankItemListener {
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
                TeamManager.getInstance().praiseTeam(new TeamPraiseCallback(this),
                        String.valueOf(UserSession.getInstance().getUid2()), teamId, String.valueOf(userId));
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }
}
