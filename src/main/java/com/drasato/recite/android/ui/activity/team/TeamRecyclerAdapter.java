/*
 * Feeds a paged RecyclerView list of teams through BaseLoadMoreAdapter, giving it the content
 * count, a holder per team row and a blank footer for the loading slot. setTeams swaps in a new
 * list and refreshes. Each TeamViewHolder fills its row from the team at its position, loads the
 * avatar as a circle image and opens that team's info screen on a tap.
 */
package com.drasato.recite.android.ui.activity.team;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.pull.BaseLoadMoreAdapter;
import com.drasato.recite.android.ui.views.widget.pull.BaseViewHolder;
import com.drasato.recite.models.model.team.TeamHomeRoot;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.util.image.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamRecyclerAdapter extends BaseLoadMoreAdapter {

    private final Context context;
    private List<TeamHomeRoot.TeamMoreList> teams = new ArrayList<TeamHomeRoot.TeamMoreList>();

    public TeamRecyclerAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected BaseViewHolder createLoadingViewHolder(ViewGroup parent) {
        // The loading footer is an empty View built in code, so it shows no spinner or text of its
        // own.
        return new FooterViewHolder(new View(context));
    }

    @Override
    protected int getContentItemCount() {
        return teams.size();
    }

    @Override
    protected BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_list, parent, false);
        return new TeamViewHolder(view);
    }

    @Override
    protected BaseViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        // No header holder is made here; this adapter supplies only content rows and the footer.
        return null;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws all rows.
     */
    public void setTeams(List<TeamHomeRoot.TeamMoreList> teams) {
        this.teams = teams;
        this.notifyDataSetChanged();
    }

    public class TeamViewHolder extends BaseViewHolder {
        public final View itemView;
        public final TextView readText;
        public final TextView typeText;
        public final TextView sizeText;
        public final TextView nameText;
        ImageView avatarView;

        public TeamViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.team_name);
            readText = (TextView) itemView.findViewById(R.id.team_read);
            sizeText = (TextView) itemView.findViewById(R.id.team_size);
            typeText = (TextView) itemView.findViewById(R.id.team_type);
            avatarView = (ImageView) itemView.findViewById(R.id.team_ic);
        }

        @Override
        public void bind(int position) {
            // The position indexes the teams list directly, so it must be below
            // getContentItemCount.
            final TeamHomeRoot.TeamMoreList team = teams.get(position);
            // A null name clears the text, so a reused row drops its old name.
            if (team.getName() != null) {
                nameText.setText("" + team.getName());
            } else {
                nameText.setText("");
            }
            // Both counts are shown as the number followed by a fixed text suffix.
            readText.setText(team.getTodayWordNum() + "人今日背词");
            sizeText.setText(team.getUserCount() + "组员");
            typeText.setText("" + team.getVocabularyName());
            GlideUtils.loadCircleImage(context, team.getAvatar(), avatarView, 0, 0);

            // A new listener is set on every bind, replacing the one left by the row's previous
            // team, so a tap opens the team now shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // The trace enter and exit calls bracket the navigation, so the traced event
                    // covers opening the team info screen.
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    VdsAgent.onClick(this,view);
                    ActivityNavigator.openTeamInfo(context, "" + team.getId());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // A non-null corps id puts a badge at the end of the name. setBounds is needed because
            // setCompoundDrawables draws with the drawable's own bounds.
            if (team.getCorpsId() != null) {
                Drawable nav_up = context.getResources().getDrawable(R.drawable.zhan);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                nameText.setCompoundDrawables(null, null, nav_up, null);
            } else {
                // Clears the badge so a recycled row that showed a corps team does not keep it.
                nameText.setCompoundDrawables(null, null, null, null);
            }
        }
    }
}
