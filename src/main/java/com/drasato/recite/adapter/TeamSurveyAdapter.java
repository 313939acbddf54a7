/*
 * Builds one grid cell per team member's learning survey for a parent grid, through the
 * BaseViewFactory getItemCount and getItemView pair. Each cell shows the nickname, an optional
 * avatar, and today's word count on a badge whose colour depends on isFinished. appendSurveys
 * grows the list and, when the parent is a LoadMoreGridLayout, calls its clear(). Other parent
 * types get no refresh call from here.
 */
package com.drasato.recite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.LoadMoreGridLayout;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.team.TeamLearnSurveyModel;

import java.util.ArrayList;
import java.util.List;

import app.core.base.network.loader.ImageLoader;

public class TeamSurveyAdapter extends BaseViewFactory {

    private List<TeamLearnSurveyModel.LearnSurveyBean> surveyList;
    private ImageLoader imageLoader;
    /**
     * Fixed at construction for every cell: true picks the yellow badge background, false the
     * green one.
     */
    private boolean isFinished;

    public TeamSurveyAdapter(Context context, ViewGroup grid, ImageLoader imageLoader, List<TeamLearnSurveyModel.LearnSurveyBean> surveyList, boolean isFinished) {
        super(context, grid);
        this.imageLoader = imageLoader;
        this.surveyList = surveyList;
        this.isFinished = isFinished;
        init();
    }

    private void init() {
    }

    public void appendSurveys(List<TeamLearnSurveyModel.LearnSurveyBean> surveys) {
        // A null list from the constructor is created here on first append; until then
        // getItemCount reports zero items.
        if (null == surveyList) {
            surveyList = new ArrayList<>();
        }
        surveyList.addAll(surveys);

        if (getParentView() instanceof LoadMoreGridLayout) {
            LoadMoreGridLayout grid = (LoadMoreGridLayout) getParentView();
            grid.clear();
        }
    }

    @Override
    public int getItemCount() {
        return surveyList == null ? 0 : surveyList.size();
    }

    @Override
    public View getItemView(int position) {
        // A fresh view is inflated for every position, so no cell view is ever reused.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.team_survey_item_layout, null);
        ImageView headerView = (ImageView) view.findViewById(R.id.team_survey_header);
        TextView nameView = (TextView) view.findViewById(R.id.team_survey_name);
        TextView numView = (TextView) view.findViewById(R.id.team_survey_num);

        TeamLearnSurveyModel.LearnSurveyBean bean = surveyList.get(position);
        if (isFinished) {
            numView.setBackgroundResource(R.drawable.team_survey_num_bg_yellow);
        } else {
            numView.setBackgroundResource(R.drawable.team_survey_num_bg_green);
        }

        nameView.setText(bean.getNickName());

        String avatar = bean.getAvatar();
        // With an empty avatar no image load starts, so the header keeps the layout's own image.
        if (!StringUtils.isEmpty(avatar)) {
            imageLoader.displayImage(avatar, headerView);
        }

        // Appending "" produces a String, so the CharSequence overload of setText is used rather
        // than one that takes a resource id.
        numView.setText(bean.getTodayWord() + "");

        return view;
    }
}
