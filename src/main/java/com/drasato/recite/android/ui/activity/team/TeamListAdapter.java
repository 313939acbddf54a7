/*
 * ListView adapter that shows team names. It reuses recycled row views, colors the row whose id
 * equals the selected id with the green color, and colors all other rows with the selector color.
 * setTeams replaces the list without notifying the view, while setSelectedId notifies it and so
 * redraws the rows.
 */
package com.drasato.recite.android.ui.activity.team;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.models.model.team.AllTeamData;

import java.util.ArrayList;
import java.util.List;

public class TeamListAdapter extends BaseAdapter {

    private Context context;
    private List<AllTeamData.Team> teams = new ArrayList<>();
    /**
     * The selected id starts as "0", so no row is highlighted before setSelectedId is called
     * unless a team's id is "0".
     */
    private String selectedId = "0";

    public TeamListAdapter(Context _context) {
        this.context = _context;
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public Object getItem(int i) {
        return teams.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id, so ids change whenever the list changes.
        return i;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.cell_team_info, null);
        }
        TextView teamName = (TextView) view.findViewById(R.id.tv_team_name);
        teamName.setText(teams.get(pos).getName());
        // getId() must be non-null, because equals is called on it.
        if (teams.get(pos).getId().equals(selectedId)) {
            teamName.setTextColor(context.getResources().getColor(R.color.team_item_tx_green));
        } else {
            teamName.setTextColor(context.getResources().getColor(R.color.team_title_tx_selector));
        }
        return view;
    }

    public void setTeams(List<AllTeamData.Team> _teams) {
        // The caller's list is held as given and not copied. Call notifyDataSetChanged or
        // setSelectedId afterwards so the list redraws.
        this.teams = _teams;
    }

    public void setSelectedId(String id) {
        this.selectedId = id;
        notifyDataSetChanged();
    }
}
