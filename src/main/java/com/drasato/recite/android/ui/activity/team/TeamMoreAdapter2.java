/*
 * Lists teams for the more-teams page in a load-more RecyclerView adapter. setTeamList swaps in a
 * new list and redraws; each bound row shows name, today's learner count, member count, vocabulary
 * and round avatar, and opens the team page on click. The footer is a blank view.
 */
package com.drasato.recite.android.ui.activity.team;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.pull.BaseLoadMoreAdapter;
import com.drasato.recite.android.ui.views.widget.pull.BaseViewHolder;
import com.drasato.recite.models.model.team.TeamHomeRoot;
import com.drasato.recite.util.image.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamMoreAdapter2 extends BaseLoadMoreAdapter{

    final  Context context;
    /**
     * Starts empty rather than null, so counting before setTeamList gives 0.
     */
    private List<TeamHomeRoot.TeamMoreList> teams = new ArrayList<>();

    public TeamMoreAdapter2(Context context) {
        this.context = context;
    }

    @Override
    protected BaseViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        // The footer is an empty, unsized View, so the load-more slot shows nothing.
        return new FooterViewHolder(new View(context));
    }

    @Override
    protected int getContentItemCount() {
        return teams.size();
    }

    @Override
    protected BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_more, parent, false);
        return new TeamMoreViewHolder(itemView);
    }

    @Override
    protected BaseViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public void setTeamList(List<TeamHomeRoot.TeamMoreList> datas){
        // The caller's list is kept as is, not copied, so later changes to it show up on the next
        // redraw; passing null would make the count throw.
        this.teams=datas;
        notifyDataSetChanged();
    }


    public class TeamMoreViewHolder extends BaseViewHolder {

        public final View itemView;
       public final TextView nameText;
       public final TextView wordNumText;
       public final TextView userCountText;
       public final TextView vocabularyText;
        ImageView avatarImage;

        public TeamMoreViewHolder(View view) {
            super(view);
            this.itemView = view;
            nameText = (TextView) view.findViewById(R.id.txtview_team);
            wordNumText = (TextView) view.findViewById(R.id.txtview_daily_clock_num);
            userCountText = (TextView) view.findViewById(R.id.txtview_count);
            vocabularyText = (TextView) view.findViewById(R.id.txtview_vocabulary);
            avatarImage = (ImageView) view.findViewById(R.id.img_team);

        }

        /**
         * Lets TeamItemClickListener reach the adapter's context from a row.
         */
        TeamMoreAdapter2 getAdapter() {
            return TeamMoreAdapter2.this;
        }

        @Override
        public void bind(int position) {
            TeamHomeRoot.TeamMoreList team = teams.get(position);
            // A null name shows as empty text rather than the word null.
            if (null != team.getName()) {
                nameText.setText("" + team.getName());
            } else {
                nameText.setText("");
            }
            wordNumText.setText(team.getTodayWordNum() + "人今日背词");
            userCountText.setText(team.getUserCount() + "组员");
            vocabularyText.setText("" + team.getVocabularyName());
            GlideUtils.loadCircleImage(context, team.getAvatar(), avatarImage, 0, 0);

            // A new listener is attached on every bind, so a recycled row always opens the team it
            // currently shows.
            itemView.setOnClickListener(new TeamItemClickListener(this, team));
            //有corpsId时在名称后显示图标
            if (null != team.getCorpsId()) {
                Drawable nav_up = context.getResources().getDrawable(R.mipmap.icon_xdf_heart);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                nameText.setCompoundDrawables(null, null, nav_up, null);
            } else {
                // Clearing is needed because rows are recycled: without it a row reused from a
                // team with a corpsId would keep the icon.
                nameText.setCompoundDrawables(null, null, null, null);
            }

        }
    }
}
