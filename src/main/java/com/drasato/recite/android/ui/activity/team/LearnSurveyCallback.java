/*
 * Applies one page of the team learn survey to TeamLearnSurveyActivity. The list type decides
 * which grids are touched: 0 updates both, 1 only the finished grid, 2 only the unfinished one.
 * Spinners and load-more buttons are driven from start and finish only after the first load; the
 * first successful reply also fills totals, tips, section visibility and action state, then clears
 * isFirstLoad so later pages skip that step. A failed or empty reply hides both load-more layers
 * and reports failure.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.team.TeamLearnSurveyModel;
import com.drasato.recite.dbsync.ListUtils;

import java.io.Serializable;
import java.util.List;

import com.drasato.recite.util.Logger;

class LearnSurveyCallback implements RequestCallback {

    final  TeamLearnSurveyActivity activity;
    final  int listType;

    LearnSurveyCallback(TeamLearnSurveyActivity activity, int listType) {
        this.activity = activity;
        this.listType = listType;
    }

    @Override
    public void onStart2() {
        // On the first load no grid spinner is shown; a type-0 request never shows one either,
        // since neither branch matches it.
        if (!activity.isFirstLoad) {
            if (listType == 1) {
                activity.gridLayoutComplete.showLoading();
            } else if (listType == 2) {
                activity.gridLayoutUnComplete.showLoading();

            }
        }
    }

    @Override
    public void onFinish() {
        // Mirrors onStart2: the first load is reported to the activity, later loads restore the
        // load-more button of their grid.
        if (activity.isFirstLoad) {
            activity.onFirstLoadFinish();
        } else {
            if (listType == 1) {
                activity.gridLayoutComplete.showLoadMoreButton();

            } else if (listType == 2) {
                activity.gridLayoutUnComplete.showLoadMoreButton();
            }

        }

    }

    @Override
    public void onError(Exception e) {
        Logger.debug("mylog", "===========TeamLearnSurveyActivity======onFail: " + e);
    }

    @Override
    public void onSuccess(Serializable result) {
        TeamLearnSurveyModel learnSurveyModel = (TeamLearnSurveyModel) result;
        if (learnSurveyModel.isSuccess() && learnSurveyModel.getData() != null) {
            activity.onLoadSuccess();
            // The stored data is replaced by each reply, so its totals and flags always reflect
            // the latest page.
            activity.surveyData = learnSurveyModel.getData();
            List<TeamLearnSurveyModel.LearnSurveyBean> unFinish = activity.surveyData.getUnFinished();
            List<TeamLearnSurveyModel.LearnSurveyBean> finish = activity.surveyData.getFinished();

            if (listType == 2 || listType == 0) {
                if (!ListUtils.isEmpty(unFinish)) {
                    activity.setUnFinishedList(unFinish);
                    int size = unFinish.size();
                    // A page of fewer than 10 items is treated as the last one, e.g. 7 items hides
                    // the load-more layer without checking totals.
                    if (size < 10) {
                        activity.gridLayoutUnComplete.setLoadMoreLayerVisible(View.GONE);

                    } else {
                        // setUnFinishedList runs before this comparison, as setFinishedList does
                        // before the matching comparison below, so the count includes this page.
                        int totalCount = activity.unCompleteAdapter == null ? 0 : activity.unCompleteAdapter.getItemCount();
                        if (totalCount == activity.surveyData.getUnFinishedTotalNum()) {
                            activity.gridLayoutUnComplete.setLoadMoreLayerVisible(View.GONE);

                        } else { //是否显示加载更多
                            activity.gridLayoutUnComplete.setLoadMoreLayerVisible(View.VISIBLE);
                        }
                    }

                } else {
                    activity.gridLayoutUnComplete.setLoadMoreLayerVisible(View.GONE);
                }
            }

            if (listType == 1 || listType == 0) {
                if (!ListUtils.isEmpty(finish)) {
                    activity.setFinishedList(finish);
                    int size = finish.size();
                    if (size < 10) {
                        activity.gridLayoutComplete.setLoadMoreLayerVisible(View.GONE);
                    } else {
                        // With a full page, load-more stays only while the adapter count differs
                        // from the server total, e.g. 20 of 25 keeps it and 20 of 20 hides it; a
                        // null adapter counts as 0.
                        int totalCount = activity.completeAdapter == null ? 0 : activity.completeAdapter.getItemCount();
                        //是否显示加载更多
                        if (totalCount == activity.surveyData.getFinishedTotalNum()) {
                            activity.gridLayoutComplete.setLoadMoreLayerVisible(View.GONE);
                        } else { //是否显示加载更多
                            activity.gridLayoutComplete.setLoadMoreLayerVisible(View.VISIBLE);
                        }
                    }
                } else {
                    activity.gridLayoutComplete.setLoadMoreLayerVisible(View.GONE);
                }

            }

            //第一次
            if (activity.isFirstLoad) {
                activity.isFirstLoad = false;
            }else{
                return;
            }
            int finishTC = activity.surveyData.getFinishedTotalNum();
            int unFinishTC = activity.surveyData.getUnFinishedTotalNum();

            // The tips are exclusive: no finished items shows the first tip even when nothing is
            // unfinished either; the second tip only shows when some are finished and none remain,
            // e.g. 5 finished and 0 unfinished.
            if (finishTC <= 0) {
                activity.showTips(R.mipmap.exam_solution_icon, R.string.team_today_tips1);
            } else if (unFinishTC <= 0) {
                activity.showTips(R.mipmap.exam_solution_icon_full, R.string.daily_plan_submit_no_left_word);
            }

            // Sections are only made visible here, never hidden, so a section with a zero total
            // keeps whatever visibility the layout gave it.
            if (finishTC > 0) {
                activity.completeLayer.setVisibility(View.VISIBLE);
            }
            if (unFinishTC > 0) {
                activity.unCompleteLayer.setVisibility(View.VISIBLE);
            }
            activity.txtviewUnCompleteNum.setText(activity.getString(R.string.exam_left_word_num, unFinishTC));
            activity.txtviewCompleteNum.setText(activity.getString(R.string.exam_left_word_num, finishTC));
            // The two flags are copied before updateActionState so it works from this reply's
            // values.
            activity.isCuiCued = activity.surveyData.isCuiCued();
            activity.isDianZaned = activity.surveyData.isDianZaned();
            activity.updateActionState();
        } else {
            if (activity.gridLayoutUnComplete != null) {
                activity.gridLayoutUnComplete.setLoadMoreLayerVisible(View.GONE);
            }
            if (activity.gridLayoutComplete != null) {
                activity.gridLayoutComplete.setLoadMoreLayerVisible(View.GONE);
            }
            activity.onLoadFail();
        }
    }

    @Override
    public void onListSuccess(List<Serializable> results) {

    }

    @Override
    public void onJson(String json) {
        Logger.debug("mylog", "===========TeamLearnSurveyActivity======onJson: " + json);
    }
}
