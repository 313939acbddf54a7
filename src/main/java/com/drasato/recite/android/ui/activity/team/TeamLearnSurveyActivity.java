/*
 * Shows a team's study overview for today, for the team id passed in the intent, as two paged
 * grids of finished and unfinished members plus urge and like buttons. firstLoad resets the paging
 * and both adapters, then requests both lists at once from TeamManager.getTeamOverview.
 * setFinishedList and setUnFinishedList build each grid's adapter from its first page and append
 * later pages to it. The urge and like flags decide whether a confirm dialog opens, and
 * submitSurvey sends a confirmed type to TeamManager.getTeamOperations.
 */
package com.drasato.recite.android.ui.activity.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drasato.recite.R;
import com.drasato.recite.adapter.TeamSurveyAdapter;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.widget.LoadMoreGridLayout;
import com.drasato.recite.manager.TeamManager;
import com.drasato.recite.models.model.team.TeamLearnSurveyModel;

import app.core.base.network.loader.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 学习概况 (extra "teamId"): today's finished and unfinished members of the team, ten a page
 * (TEAM_OVERVIEW), urging the unfinished and liking the finished once a day (TEAM_OPERATION_ALL).
 */
public class TeamLearnSurveyActivity extends BaseActivity {
    /**
     * Sent as the page size of every overview request, so each grid grows ten members at a time.
     */
    static final int PAGE_SIZE = 10;
    /** TEAM_OPERATION_ALL types (SurveyConfirmClickListener). */
    static final int SURVEY_CUICU = 1;
    static final int SURVEY_DIANZAN = 0;

    LoadMoreGridLayout gridLayoutUnComplete;
    LoadMoreGridLayout gridLayoutComplete;
    TextView txtviewCuiCu;
    TextView txtviewDianZan;
    TextView txtviewUnCompleteNum;
    TextView txtviewCompleteNum;
    View loadErrorView;
    View loadingView;
    View dataView;
    View completeLayer;
    View unCompleteLayer;
    TextView txtviewDate;
    TextView txtviewHint;
    ImageView imgviewHint;
    View hintLayer;

    /**
     * While this is true, a failed load replaces the whole screen with the error view; once it is
     * false, a failure leaves the shown lists untouched.
     */
    boolean isFirstLoad = true;
    TeamLearnSurveyModel.Data surveyData;
    TeamSurveyAdapter unCompleteAdapter;
    TeamSurveyAdapter completeAdapter;
    /**
     * isCuiCued and isDianZaned hold today's done state, and the two submitted flags are merged
     * into them by refreshSurveyState.
     */
    boolean isCuiCued;
    boolean isDianZaned;
    boolean cuiCuSubmitted;
    boolean dianZanSubmitted;
    /**
     * Page counters for the two grids, restarted at 1 by every firstLoad.
     */
    int completePage = 1;
    int unCompletePage = 1;
    int teamId;
    private ImageLoader imageLoader;

    /**
     * The extra key must match the one onCreate reads, otherwise teamId falls back to 0.
     */
    public static void start(Context context, int teamId) {
        Intent intent = new Intent(context, TeamLearnSurveyActivity.class);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_learn_survey);
        ButterKnife.bind(this);
        teamId = getIntent().getIntExtra("teamId", 0);
        imageLoader = new ImageLoader(this, R.drawable.default_image);
        // Today's date in the device's default time zone, shown once and not updated while the
        // screen stays open.
        txtviewDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // Each grid gets its own listener, so paging the finished list never advances the
        // unfinished one.
        gridLayoutComplete.setLoadStatusListener(new CompleteLoadMoreListener(this));
        gridLayoutUnComplete.setLoadStatusListener(new UnCompleteLoadMoreListener(this));
        loadErrorView.setOnClickListener(new RetryClickListener());
        firstLoad();
    }

    void firstLoad() {
        isFirstLoad = true;
        completePage = 1;
        unCompletePage = 1;
        // Nulling the adapters makes the next pages build fresh ones, so a retry replaces the old
        // rows instead of appending to them.
        completeAdapter = null;
        unCompleteAdapter = null;
        loadingView.setVisibility(View.VISIBLE);
        loadErrorView.setVisibility(View.GONE);
        dataView.setVisibility(View.GONE);
        // List type 0 on page 1 asks for both grids in a single request.
        loadLearnSurvey(0, 1);
    }

    /** listType 0 both lists, 1 the finished, 2 the unfinished. */
    void loadLearnSurvey(int listType, int page) {
        TeamManager.getInstance().getTeamOverview(teamId, page, PAGE_SIZE, listType, new LearnSurveyCallback(this, listType));
    }

    void onFirstLoadFinish() {
        loadingView.setVisibility(View.GONE);
    }

    void onLoadSuccess() {
        loadErrorView.setVisibility(View.GONE);
        dataView.setVisibility(View.VISIBLE);
    }

    /**
     * A failed load after the first only logs nothing and keeps the data view, so the user still
     * sees the rows already loaded.
     */
    void onLoadFail() {
        if (isFirstLoad) {
            loadingView.setVisibility(View.GONE);
            dataView.setVisibility(View.GONE);
            loadErrorView.setVisibility(View.VISIBLE);
        }
    }

    void setFinishedList(List<TeamLearnSurveyModel.LearnSurveyBean> list) {
        // The first page creates the adapter and binds it to the grid; every later page appends to
        // the same adapter and then calls clear on the grid.
        if (completeAdapter == null) {
            completeAdapter = new TeamSurveyAdapter(this, gridLayoutComplete, imageLoader, list, true);
            gridLayoutComplete.setAdapter(completeAdapter);
        } else {
            completeAdapter.appendSurveys(list);
            gridLayoutComplete.clear();
        }
    }

    void setUnFinishedList(List<TeamLearnSurveyModel.LearnSurveyBean> list) {
        if (unCompleteAdapter == null) {
            unCompleteAdapter = new TeamSurveyAdapter(this, gridLayoutUnComplete, imageLoader, list, false);
            gridLayoutUnComplete.setAdapter(unCompleteAdapter);
        } else {
            unCompleteAdapter.appendSurveys(list);
            gridLayoutUnComplete.clear();
        }
    }

    void showTips(int iconRes, int textRes) {
        hintLayer.setVisibility(View.VISIBLE);
        imgviewHint.setImageResource(iconRes);
        txtviewHint.setText(textRes);
    }

    /** Urge and like are offered once a day, and only where there is someone to urge or like. */
    void updateActionState() {
        // With no survey data yet both totals count as 0, which disables both buttons. For
        // example, with 3 unfinished members and no urge yet, urge is enabled; with 0 unfinished,
        // it stays disabled even if nobody has urged.
        int unFinished = surveyData == null ? 0 : surveyData.getUnFinishedTotalNum();
        int finished = surveyData == null ? 0 : surveyData.getFinishedTotalNum();
        txtviewCuiCu.setEnabled(!isCuiCued && unFinished > 0);
        txtviewDianZan.setEnabled(!isDianZaned && finished > 0);
        txtviewCuiCu.setText(isCuiCued ? R.string.team_survey_cuicu_done : R.string.team_survey_cuicu);
        txtviewDianZan.setText(isDianZaned ? R.string.team_survey_dianzan_done : R.string.team_survey_dianzan);
    }

    void refreshSurveyState() {
        // The OR keeps a done flag true once it is set, so a successful submit marks the action
        // done even if the loaded state still reads false.
        isCuiCued = isCuiCued || cuiCuSubmitted;
        isDianZaned = isDianZaned || dianZanSubmitted;
        updateActionState();
    }

    void clickCuiCu() {
        // Once the action is done, a tap opens no dialog, even if the button were somehow still
        // enabled.
        if (!isCuiCued) {
            showConfirm(R.string.team_survey_cuicu_confirm, SURVEY_CUICU);
        }
    }

    void clickDianzan() {
        if (!isDianZaned) {
            showConfirm(R.string.team_survey_dianzan_confirm, SURVEY_DIANZAN);
        }
    }

    private void showConfirm(int titleRes, int surveyType) {
        // The dialog's submit listener carries the survey type, so one dialog path serves both
        // urge and like.
        ConfirmDialog dialog = ConfirmDialog.createDialog(this, true);
        dialog.setTitleText(getString(titleRes));
        dialog.setSubmitListener(new SurveyConfirmClickListener(this, dialog, surveyType));
        dialog.setCancelListener(new DismissDialogClickListener2(this, dialog));
        dialog.show();
    }

    /**
     * Static and passed the activity explicitly; the callback receives the same type so it knows
     * which action finished.
     */
    static void submitSurvey(TeamLearnSurveyActivity activity, int surveyType) {
        TeamManager.getInstance().getTeamOperations(activity.teamId, surveyType, new SurveySubmitCallback(activity, surveyType));
    }

    /**
     * A tap on the error view restarts loading from page 1 with the loading view shown.
     */
    class RetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            firstLoad();
        }
    }
}
