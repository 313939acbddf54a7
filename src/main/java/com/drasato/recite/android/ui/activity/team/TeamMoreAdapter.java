/*
 * A ListView adapter for a list of teams that also handles the list's item clicks. setTeamList
 * swaps the list and redraws it. getView reuses row views through a TeamMoreViewHolder kept in
 * each view's tag. It fills the name, today count, member count, vocabulary and a circular avatar
 * loaded with GlideUtils, and shows a team drawable beside the name when the item has a corps ID.
 * onItemClick maps the clicked position to an item and opens its team info.
 */
package com.drasato.recite.android.ui.activity.team;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.util.image.GlideUtils;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.models.model.team.TeamHomeRoot;

import java.util.ArrayList;
import java.util.List;

/**
 * 班组-更多适配器
 */
@NBSInstrumented
public class TeamMoreAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {


    private Context context;
    /**
     * Starts empty so getCount returns 0 before setTeamList is called.
     */
    private List<TeamHomeRoot.TeamMoreList> teamList = new ArrayList<>();

    public TeamMoreAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        return teamList.size();
    }

    @Override
    public Object getItem(int position) {
        return teamList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as IDs, so an ID is not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TeamMoreViewHolder holder;
        // A fresh row is inflated and tagged with its holder only when no recycled view is
        // offered. Otherwise the holder saved in the tag avoids repeating the findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_team_more_layout, null);
            holder = new TeamMoreViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TeamMoreViewHolder) convertView.getTag();
        }

        TeamHomeRoot.TeamMoreList moreList = teamList.get(position);
        // A null name clears the name text, because rows are reused.
        if (moreList.getName() != null) {
            holder.nameView.setText("" + moreList.getName());
        } else {
            holder.nameView.setText("");
        }
        // For 5, this label reads 5人今日背词; the member count below reads 30组员 for 30.
        holder.todayView.setText(moreList.getTodayWordNum() + "人今日背词");
        holder.countView.setText(moreList.getUserCount() + "组员");
        holder.vocabularyView.setText("" + moreList.getVocabularyName());
        GlideUtils.loadCircleImage(context, moreList.getAvatar(), holder.avatarView, 0, 0);

        if (moreList.getCorpsId() != null) {
            Drawable nav_up = context.getResources().getDrawable(R.drawable.team);
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable is first
            // sized to its minimum width and height.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            holder.nameView.setCompoundDrawables(null, null, nav_up, null);
        } else {
            // Clearing is needed for recycled rows, which may still show the drawable from a
            // previous item.
            holder.nameView.setCompoundDrawables(null, null, null, null);
        }
        return convertView;
    }

    public void setTeamList(List<TeamHomeRoot.TeamMoreList> teamMoreList) {
        this.teamList = teamMoreList;
        notifyDataSetChanged();
    }

    static class TeamMoreViewHolder {
        public TextView nameView;
        public TextView todayView;
        public TextView countView;
        public TextView vocabularyView;
        ImageView avatarView;


        public TeamMoreViewHolder(View convertView) {
            nameView = (TextView) convertView.findViewById(R.id.team_more_name);
            todayView = (TextView) convertView.findViewById(R.id.team_more_today_count);
            countView = (TextView) convertView.findViewById(R.id.team_more_sum_count);
            vocabularyView = (TextView) convertView.findViewById(R.id.team_more_type);
            avatarView = (ImageView) convertView.findViewById(R.id.team_more_avatar);
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The list view's positions run one ahead of teamList: position 0 maps to no item, and
        // position 3 opens teamList item 2. Positions that fall outside the list after the shift
        // are ignored.
        position = position - 1;
        if (position >= 0 && position < teamList.size()) {
            TeamHomeRoot.TeamMoreList moreList = teamList.get(position);
            ActivityNavigator.openTeamInfo(context, "" + moreList.getId());
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
