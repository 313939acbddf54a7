/*
 * Supplies rows for a popup list of teams, one name per row. The row whose id matches the selected
 * id is drawn in a highlight color and the rest in a plain color.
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

public class TeamPopupAdapter extends BaseAdapter {
    private Context context;
    private List<AllTeamData.Team> teams = new ArrayList<>();
    /**
     * Compared with each team's id via equals in getView; setSelectedId also redraws the list.
     */
    private String selectedId = "0";

    public TeamPopupAdapter(Context ctx) {
        context = ctx;
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public Object getItem(int position) {
        return teams.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row only when no recycled view is given. The color is set below in both
        // branches, so a reused row keeps no stale highlight.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.popup_list_item, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.class_title);
        title.setText(teams.get(position).getName());
        if (teams.get(position).getId().equals(selectedId)) {
            title.setTextColor(context.getResources().getColor(R.color.color_0091ff));
        } else {
            title.setTextColor(context.getResources().getColor(R.color.color_444444));
        }
        return convertView;
    }

    /**
     * Replaces the list without notifying the adapter, so the new teams show only after a later
     * refresh such as setSelectedId.
     */
    public void setTeams(List<AllTeamData.Team> list) {
        teams = list;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

}
