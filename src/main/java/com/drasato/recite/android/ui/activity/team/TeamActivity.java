/*
 * Home screen of the study teams. onCreate builds the recommended grid, the my-teams rows and the
 * more-teams list. It then requests the homepage, the user's study plans and ads once.
 * HomepageCallback hands the homepage answer to showHomepage, which rebuilds all three sections.
 * The title's two texts open the create check and search. A status receiver registered in onCreate
 * and unregistered in onDestroy lets team changes reload the page.
 */
package com.drasato.recite.android.ui.activity.team;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.manager.TeamManager;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.team.search.TeamSearchActivity;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.team.TeamHomeRoot;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.sync2.TeamAdsManager;
import com.drasato.recite.util.Logger;

import java.io.Serializable;
import java.util.List;

/**
 * 学习小组 home: the recommended teams, the user's teams and more teams (GET_TEAM_HOMEPAGE); each
 * opens the team's page; the user's plans (USERSTUDYPLAN) are synced (StudyPlanLoadCallback). Reloads when a
 * team is joined or quit (TeamActivityStatusReceiver).
 */
public class TeamActivity extends BaseActivity {
    MainTitleView titleView;
    RecyclerView recommendView;
    LinearLayout myTeamsLayout;
    TextView myTeamsTitle;
    ListView moreTeamsView;
    TextView emptyView;

    TeamGridAdapter recommendAdapter;
    TeamMoreAdapter moreAdapter;
    private TeamActivityStatusReceiver statusReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);
        titleView = (MainTitleView) findViewById(R.id.title_view);
        recommendView = (RecyclerView) findViewById(R.id.rv_team_recommend);
        myTeamsLayout = (LinearLayout) findViewById(R.id.ll_my_teams);
        myTeamsTitle = (TextView) findViewById(R.id.tv_my_teams_title);
        moreTeamsView = (ListView) findViewById(R.id.lv_team_more);
        emptyView = (TextView) findViewById(R.id.tv_team_empty);
        titleView.setTitle(R.string.team_home_title);
        titleView.setRightText1(true);
        titleView.setRightTextContent1(getString(R.string.team_create_title));
        titleView.setRightText2(true);
        titleView.setRightTextContent2(getString(R.string.team_search));
        titleView.setClickListener(new CreateClickListener());
        // The recommended teams show three to a row.
        recommendView.setLayoutManager(new GridLayoutManager(this, 3));
        recommendAdapter = new TeamGridAdapter(this);
        recommendView.setAdapter(recommendAdapter);
        TextView moreHeader = new TextView(this); // TeamMoreAdapter counts the list from below one header row
        moreHeader.setPadding(24, 24, 24, 24);
        moreHeader.setText(R.string.team_home_more);
        // The header is not selectable, so clicks on it never reach moreAdapter; list positions
        // still count it as row 0.
        moreTeamsView.addHeaderView(moreHeader, null, false);
        moreAdapter = new TeamMoreAdapter(this);
        moreTeamsView.setAdapter(moreAdapter);
        // The adapter also serves as the click listener, mapping list positions to its teams.
        moreTeamsView.setOnItemClickListener(moreAdapter);
        statusReceiver = new TeamActivityStatusReceiver(this);
        statusReceiver.registerActions(this);
        // The first load shows the loading dialog, and HomepageCallback closes it.
        reloadTeams(this, true);
        TeamManager.getInstance().getStudyPlan(new StudyPlanLoadCallback(this));
        new TeamAdsManager(this).fetchAds();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

    /**
     * Static with the activity passed in; showLoading false reloads without the dialog.
     */
    static void reloadTeams(TeamActivity activity, boolean showLoading) {
        if (showLoading) {
            activity.showDialog(activity.getString(R.string.data_loading));
        }
        try {
            TeamRequestManager.getInstance().getTeamHomepage(activity.new HomepageCallback(), String.valueOf(UserSession.getInstance().getUid2()));
        } catch (Exception e) {
            Logger.error(e);
            // If the call itself throws, the dialog opened above is closed here so it does not
            // stay on screen.
            activity.dissDialog();
        }
    }

    void showHomepage(TeamHomeRoot.Data data) {
        recommendAdapter.setRecommendList(data.getRecommendList());
        // My-teams rows are rebuilt from scratch on every load, so rows from earlier loads never
        // pile up.
        myTeamsLayout.removeAllViews();
        List<TeamHomeRoot.MyTeamsList> mine = data.getMyTeamsList();
        // A null list counts as zero teams and hides the section title.
        int size = mine == null ? 0 : mine.size();
        myTeamsTitle.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < size; i++) {
            TeamHomeRoot.MyTeamsList team = mine.get(i);
            TextView row = new TextView(this);
            row.setPadding(0, 16, 0, 16);
            // Each row shows the team name and its user count and opens that team.
            row.setText(getString(R.string.team_home_my_team, team.getName(), team.getUserCount()));
            row.setOnClickListener(new TeamItemClickListener2(this, team));
            myTeamsLayout.addView(row);
        }
        List<TeamHomeRoot.TeamMoreList> more = data.getTeamMoreList();
        // A null more-list keeps the rows from the last load.
        if (more != null) {
            moreAdapter.setTeamList(more);
        }
        // The empty text shows only when all three sections are empty; the recommended count is
        // read after the adapter got its new list.
        boolean empty = recommendAdapter.getItemCount() == 0 && size == 0 && (more == null || more.isEmpty());
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** GET_CHECK_ADDTEAM refused: the user may not join or create another team now. */
    void showCannotAddDialog() {
        // Both buttons just close the dialog.
        ConfirmDialog dialog = ConfirmDialog.createDialog(this, true);
        dialog.setTitleText(getString(R.string.team_home_cannot_add));
        dialog.setSubmitListener(new DismissClickListener(dialog));
        dialog.setCancelListener(new DismissClickListener(dialog));
        dialog.show();
    }

    /** 创建小组: asks GET_CHECK_ADDTEAM first; TeamAddCheckCallback opens CreateTeamActivity. 搜索 opens TeamSearchActivity. */
    class CreateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // right_text2 opens search, right_text1 asks whether a team may be created, and other
            // title clicks are ignored.
            if (v.getId() == R.id.right_text2) {
                startActivity(new Intent(TeamActivity.this, TeamSearchActivity.class));
                return;
            }
            if (v.getId() != R.id.right_text1) {
                return;
            }
            try {
                // A failed check is only logged, so nothing opens.
                TeamRequestManager.getInstance().checkAddTeam(new TeamAddCheckCallback(TeamActivity.this), String.valueOf(UserSession.getInstance().getUid2()));
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    static class DismissClickListener implements View.OnClickListener {
        private final ConfirmDialog dialog;

        DismissClickListener(ConfirmDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    class HomepageCallback implements RequestCallback {
        @Override
        public void onStart2() {
        }

        @Override
        public void onFinish() {
            // Both the finish and the error path close the loading dialog.
            dissDialog();
        }

        @Override
        public void onError(Exception e) {
            dissDialog();
            UiHelper.showRes(R.string.team_home_load_failed);
        }

        @Override
        public void onSuccess(Serializable result) {
            TeamHomeRoot root = (TeamHomeRoot) result;
            // The page is shown only for code 0 with data; anything else shows the load-failed
            // message and leaves the old content.
            if (root != null && root.getCode() == 0 && root.getData() != null) {
                showHomepage(root.getData());
            } else {
                UiHelper.showRes(R.string.team_home_load_failed);
            }
        }

        @Override
        public void onListSuccess(List<Serializable> list) {
        }

        @Override
        public void onJson(String json) {
        }
    }
}
