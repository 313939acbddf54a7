/*
 * Base for the team ranking tabs. onCreateView reads the team id and state from the arguments and
 * sets up a vertical RecyclerView with the subclass's adapter and scroll listener. It then asks
 * the subclass to load page 1. Subclasses feed rows through RankAdapter's four hooks, and
 * RankAdapter maps adapter positions to the own row and to member rows. mState is static, so all
 * instances share the state written by whichever rank fragment created its view last, and isMember
 * reads that shared value.
 */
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

/**
 * What TeamInfoActivity's two ranking tabs share (TeamTodayRankFragment, TeamAllRankFragment): the
 * rule line and the paged member list, with the user's own row first once they are in the team.
 */
abstract class TeamRankFragment extends Fragment {
    /**
     * Page size sent with each page request.
     */
    static final int PAGE_SIZE = 20;

    /** The user's state in the team; 2 and 3 mean a member (the own row shows). */
    static int mState;

    String teamId;
    TextView ruleView;

    /**
     * Generic so a subclass's newInstance gets back its own type;
     * TeamTodayRankFragment.newInstance returns the TeamTodayRankFragment it passed in.
     */
    static <F extends TeamRankFragment> F withArguments(F fragment, String teamId, int state) {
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
        // Overwrites the static state shared by all rank fragments.
        mState = getArguments().getInt("state");
        ruleView = (TextView) view.findViewById(R.id.tv_team_rank_rule);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_team_rank);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created before loadPage(1), so a subclass can reset its lists in
        // createAdapter before the first page arrives.
        recyclerView.setAdapter(createAdapter());
        recyclerView.addOnScrollListener(createScrollListener(layoutManager));
        // Pages are numbered from 1.
        loadPage(1);
        return view;
    }

    abstract RecyclerView.Adapter<RankHolder> createAdapter();

    abstract RecyclerView.OnScrollListener createScrollListener(LinearLayoutManager layoutManager);

    abstract void loadPage(int page);

    /**
     * Example: state 2 or 3 gives true; 0, 1 or 4 give false, and the own row is then left out.
     */
    static boolean isMember() {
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

        /**
         * Leaves visitorView alone; the adapter shows or hides it.
         */
        void bind(int ranking, String nickName, String words, int praise) {
            rankView.setText(String.valueOf(ranking));
            nameView.setText(nickName);
            wordsView.setText(words);
            praiseView.setText(String.valueOf(praise));
        }
    }

    /**
     * Rows: the own row (members only: share and visitors, no praise), then the members of the
     * loaded pages (praise, no visitors).
     */
    abstract class RankAdapter extends RecyclerView.Adapter<RankHolder> {
        @Override
        public RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_rank, parent, false));
        }

        @Override
        public void onBindViewHolder(RankHolder holder, int position) {
            // With the own row present, position 0 is the user and position n binds member n-1;
            // for example, position 3 binds member 2.
            if (isMember() && hasMe()) {
                if (position == 0) {
                    // Clears any praise listener left by a recycled member row, since the own row
                    // cannot be praised.
                    holder.praiseView.setOnClickListener(null);
                    holder.visitorView.setVisibility(View.VISIBLE);
                    bindMe(holder);
                    return;
                }
                position--;
            }
            // Hides visitors again for holders recycled from the own row.
            holder.visitorView.setVisibility(View.GONE);
            bindMember(holder, position);
        }

        @Override
        public int getItemCount() {
            // Example: 20 members plus an own row give 21 items; a non-member or a null own row
            // gives 20.
            return memberCount() + (isMember() && hasMe() ? 1 : 0);
        }

        abstract boolean hasMe();

        abstract int memberCount();

        abstract void bindMe(RankHolder holder);

        abstract void bindMember(RankHolder holder, int position);
    }
}
