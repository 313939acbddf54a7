/*
 * A RecyclerView adapter that shows a list of recommended teams as cards. setRecommendList swaps
 * in the list and triggers a full redraw. onBindViewHolder fills each card's count, vocabulary and
 * name text, and loads the avatar through ImageLoader with BlurBackgroundImageListener, so the
 * card also gets a blurred copy as its background. It also installs a RecommendItemClickListener
 * for the row. Both listeners read context from this adapter.
 */
package com.drasato.recite.android.ui.activity.team;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.CircleImageView;
import com.drasato.recite.models.model.team.TeamHomeRoot;

import java.util.ArrayList;
import java.util.List;
import app.core.base.network.loader.ImageLoader;

public class TeamGridAdapter extends RecyclerView.Adapter<TeamGridAdapter.TeamGridViewHolder> {
    private LayoutInflater inflater;
    /**
     * Starts empty so getItemCount returns 0 before any data arrives.
     */
    private List<TeamHomeRoot.RecommendList> recommendList = new ArrayList<>();
    Context context;
    /**
     * Built once from the Context and the ic_avatar_group drawable, and reused for every row.
     */
    ImageLoader imageLoader;

    public class TeamGridViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        private TextView countView;
        private TextView vocabularyView;
        private TextView nameView;
        CircleImageView avatarView;
        FrameLayout blurLayout;
        View backgroundView;

        public TeamGridViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            countView = (TextView) itemView.findViewById(R.id.teamgrid_counttxt);
            vocabularyView = (TextView) itemView.findViewById(R.id.teamgrid_vocabularytxt);
            nameView = (TextView) itemView.findViewById(R.id.teamgrid_nametxt);
            avatarView = (CircleImageView) itemView.findViewById(R.id.teamgrid_img);
            // blurLayout receives the blurred avatar once the image load for this row completes.
            blurLayout = (FrameLayout) itemView.findViewById(R.id.layout_blur);
            backgroundView = itemView.findViewById(R.id.img_background);
        }
    }

    public TeamGridAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;

        imageLoader = new ImageLoader(context, R.drawable.ic_avatar_group);
    }

    @Override
    public int getItemCount() {
        return this.recommendList.size();
    }

    @Override
    public TeamGridViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = inflater.inflate(R.layout.item_team_grid_layout, viewGroup, false);
        TeamGridViewHolder viewHolder = new TeamGridViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TeamGridViewHolder viewHolder, int position) {
        TeamHomeRoot.RecommendList data = this.recommendList.get(position);

        // For a user count of 12, the label reads 12参加.
        viewHolder.countView.setText(data.getUserCount() + "参加");
        viewHolder.vocabularyView.setText("" + data.getVocabularyName());
        viewHolder.nameView.setText("" + data.getName());

        // 加载圆形头像
        imageLoader.displayImage(data.getAvatar(), viewHolder.avatarView, new BlurBackgroundImageListener(this, viewHolder));

        // 点击进入班组
        viewHolder.rootView.setOnClickListener(new RecommendItemClickListener(this, data));

        // Set again on each bind because holders are reused across positions.
        viewHolder.backgroundView.setBackgroundColor(context.getResources().getColor(R.color.c_ffffff));
    }

    public void setRecommendList(List<TeamHomeRoot.RecommendList> recommendList) {
        // Keeps the caller's list itself, not a copy, so the caller's later edits to it are seen
        // by this adapter.
        this.recommendList = recommendList;
        if (this.recommendList != null && this.recommendList.size() > 0) {
            Log.e("TeamGridAdapter", " ++++++++++++++++++  this.recommendList ---- " + this.recommendList.size());
        } else {
            Log.e("TeamGridAdapter", " ++++++++++++++++++  this.recommendList ---- is null  ");
        }

        // Rebinds every visible row, since the adapter is not told which items changed.
        notifyDataSetChanged();
    }

}
