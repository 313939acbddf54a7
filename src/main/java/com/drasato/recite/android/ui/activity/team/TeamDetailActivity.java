/*
 * Shows one team's details and lets the user act on the team according to their role. onCreate
 * reads the id and calls loadDetail, which asks TeamManager for TEAM_DETAIL through a
 * TeamDetailCallback. showTeamDetail and refreshViews both read the shared teamDetailModel, so it
 * must be set before either runs. The status button opens a ConfirmDialog that carries the action
 * code and team id. performTeamAction sends TEAM_DROP, onQuitTeamSuccess reloads the study plans,
 * and results from the nickname and edit screens come back through onActivityResult.
 */
package com.drasato.recite.android.ui.activity.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.manager.TeamManager;
import com.drasato.recite.models.model.team.TeamDetailParseModel;

import app.core.base.network.loader.ImageLoader;

/**
 * 小组详情 (extra "team_id"): name, number, description, members, the user's nickname in the team
 * (TEAM_DETAIL); the learning survey, the nickname screen, and quitting (a member) or dissolving
 * (the captain) the team (TEAM_DROP), after which the plans are reloaded (USERSTUDYPLAN).
 */
public class TeamDetailActivity extends BaseActivity {
    /**
     * onActivityResult uses these request codes to tell the nickname screen's result from the edit
     * screen's.
     */
    static final int REQUEST_NICK_NAME = 1;
    static final int REQUEST_EDIT = 2;
    /** performTeamAction codes: the captain dissolves, a member quits. */
    static final int ACTION_QUIT = 0;
    static final int ACTION_DISSOLVE = 1;

    LinearLayout memberLayer;
    LinearLayout memberHeadLayer;
    Button btnTeamStatus;
    RelativeLayout teamModifyInfoLayer;
    RelativeLayout teamLearnSurveyLayer;
    RelativeLayout teamNoticeLayer;
    RelativeLayout nickNameLayer;
    TextView txtviewUserName;
    TextView txtviewMemberCount;
    TextView txtviewTeamName;
    TextView txtviewTeamId;
    TextView txtviewTeamDes;
    MainTitleView mainTitleView;
    View loadingView;
    View loadErrorView;

    /**
     * Holds the last TEAM_DETAIL answer and is null until assigned. clickBtnTeamStatus and
     * clickTeamNoticeLayer check for null, while showTeamDetail and refreshViews expect it to be
     * set.
     */
    TeamDetailParseModel teamDetailModel;
    int teamId;
    private ImageLoader imageLoader;

    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, TeamDetailActivity.class);
        intent.putExtra("team_id", teamId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_detail);
        ButterKnife.bind(this);
        try {
            // start passes the id as a string under "team_id". When that extra is missing or not a
            // number, parseInt throws and the int extra "teamId" is read instead, with 0 as the
            // default.
            teamId = Integer.parseInt(getIntent().getStringExtra("team_id"));
        } catch (Exception e) {
            teamId = getIntent().getIntExtra("teamId", 0);
        }
        imageLoader = new ImageLoader(this, R.drawable.default_image);
        mainTitleView.setTitle(R.string.team_detail_title);
        // Tapping the error view repeats the same request, so a failed load can be retried without
        // leaving the screen.
        loadErrorView.setOnClickListener(new ReloadClickListener());
        loadDetail();
    }

    void loadDetail() {
        // The error view from an earlier failure is hidden before each request, so a retry starts
        // from the loading state alone.
        loadingView.setVisibility(View.VISIBLE);
        loadErrorView.setVisibility(View.GONE);
        TeamManager.getInstance().getTeamDetail(teamId, new TeamDetailCallback(this));
    }

    void onLoadFinished() {
        loadingView.setVisibility(View.GONE);
    }

    void onLoadFailed() {
        loadingView.setVisibility(View.GONE);
        loadErrorView.setVisibility(View.VISIBLE);
    }

    /** Fills the texts and the member heads from teamDetailModel. */
    void showTeamDetail() {
        TeamDetailParseModel.Data data = teamDetailModel.getData();
        // A model without data is handled as a failed load, which shows the error view for a
        // retry.
        if (data == null) {
            onLoadFailed();
            return;
        }
        txtviewTeamName.setText(data.name);
        txtviewTeamId.setText(String.valueOf(data.teamId));
        txtviewTeamDes.setText(data.introduction);
        txtviewMemberCount.setText(getString(R.string.team_detail_member_count, data.userCount));
        // An empty nickname shows a placeholder string; clickNickNameLayer compares the label
        // against that same string.
        txtviewUserName.setText(StringUtils.isEmpty(data.nickName) ? getString(R.string.team_detail_no_nick_name) : data.nickName);
        // Old heads are removed first because this runs again after each reload and would
        // otherwise append to them.
        memberHeadLayer.removeAllViews();
        // At most six heads are drawn whatever userCount says, and a null list draws none.
        int size = data.users == null ? 0 : Math.min(data.users.size(), 6);
        // Each head is 36 dp converted to pixels. At density 2.0 that is 72 px with a 72/4 = 18 px
        // gap; at 1.5 it is 54 px with a 54/4 = 13 px gap after integer division.
        int px = (int) (36 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < size; i++) {
            ImageView head = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px, px);
            params.rightMargin = px / 4;
            memberHeadLayer.addView(head, params);
            String avatar = data.users.get(i).avatar;
            // Members without an avatar URL get the default drawable directly instead of an image
            // load.
            if (StringUtils.isEmpty(avatar)) {
                head.setImageResource(R.drawable.default_image);
            } else {
                imageLoader.displayImage(avatar, head);
            }
        }
    }

    /** Shows what the user's role allows: the captain edits and dissolves, a member quits. */
    void refreshViews() {
        TeamDetailParseModel.Data data = teamDetailModel.getData();
        boolean captain = data != null && data.captain;
        teamModifyInfoLayer.setVisibility(captain ? View.VISIBLE : View.GONE);
        btnTeamStatus.setText(captain ? R.string.team_detail_dissolve : R.string.team_detail_quit);
        // A captain also counts as a member, so both roles see the status button and the nickname
        // row, while only captains see the edit row. Null data hides all three.
        boolean member = data != null && (data.member || data.captain);
        btnTeamStatus.setVisibility(member ? View.VISIBLE : View.GONE);
        nickNameLayer.setVisibility(member ? View.VISIBLE : View.GONE);
    }

    void clickMemberHeadLayer() {
        ActivityNavigator.openTeamInfo(this, String.valueOf(teamId));
    }

    void clickBtnTeamStatus() {
        // Before the first successful load there is nothing to act on, so the tap is ignored.
        TeamDetailParseModel.Data data = teamDetailModel == null ? null : teamDetailModel.getData();
        if (data == null) {
            return;
        }
        // The role decides the action: a captain gets ACTION_DISSOLVE with its own confirm text,
        // and anyone else gets ACTION_QUIT.
        int code = data.captain ? ACTION_DISSOLVE : ACTION_QUIT;
        ConfirmDialog dialog = ConfirmDialog.createDialog(this, true);
        dialog.setTitleText(getString(code == ACTION_DISSOLVE ? R.string.team_detail_dissolve_confirm : R.string.team_detail_quit_confirm));
        dialog.setSubmitListener(new TeamDetailActionListener(this, dialog, code, teamId));
        dialog.setCancelListener(new TeamDetailCloseListener(this, dialog));
        dialog.show();
    }

    void clickModifyInfoLayer() {
        Intent intent = new Intent(this, CreateTeamActivity.class);
        // The id goes as a string under "teamId" together with TYPE_EDIT; a RESULT_OK coming back
        // under REQUEST_EDIT triggers a full reload.
        intent.putExtra("teamId", String.valueOf(teamId));
        intent.putExtra("type", CreateTeamActivity.TYPE_EDIT);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    void clickTeamLearnSuveyLayer() {
        TeamLearnSurveyActivity.start(this, teamId);
    }

    /** The team's notice is the team's introduction, shown whole. */
    void clickTeamNoticeLayer() {
        TeamDetailParseModel.Data data = teamDetailModel == null ? null : teamDetailModel.getData();
        if (data == null) {
            return;
        }
        ConfirmDialog dialog = ConfirmDialog.createDialog(this, true);
        // An empty introduction shows a fixed "no notice" string. Both buttons are given the same
        // TeamDetailCloseListener.
        dialog.setTitleText(StringUtils.isEmpty(data.introduction) ? getString(R.string.team_detail_no_notice) : data.introduction);
        dialog.setSubmitListener(new TeamDetailCloseListener(this, dialog));
        dialog.setCancelListener(new TeamDetailCloseListener(this, dialog));
        dialog.show();
    }

    void clickNickNameLayer() {
        Intent intent = new Intent(this, TeamModifyUserNameActivity.class);
        intent.putExtra("teamId", teamId);
        // The placeholder is turned back into "" so the nickname screen starts empty instead of
        // holding the placeholder text. Here the id is sent as an int, unlike the string sent to
        // the edit screen.
        intent.putExtra("user_nick_name", getString(R.string.team_detail_no_nick_name).equals(txtviewUserName.getText().toString()) ? "" : txtviewUserName.getText().toString());
        startActivityForResult(intent, REQUEST_NICK_NAME);
    }

    /** Quits (ACTION_QUIT) or dissolves (ACTION_DISSOLVE) team option. */
    void performTeamAction(int code, int option) {
        // TeamExitCallback receives the action code, while dropTeam itself is given only option.
        TeamManager.getInstance().dropTeam(option, new TeamExitCallback(this, code));
    }

    /** The team is gone from the user's plans: reload them; SyncTeamInfoTask then closes this screen. */
    void onQuitTeamSuccess() {
        TeamManager.getInstance().getStudyPlan(new TeamStudyPlanCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with data updates the name, and only the label changes: teamDetailModel
        // keeps the old nickname until the next load.
        if (requestCode == REQUEST_NICK_NAME && resultCode == Activity.RESULT_OK && data != null) {
            txtviewUserName.setText(data.getStringExtra("user_nick_name"));
        }
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            loadDetail();
        }
    }

    class ReloadClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadDetail();
        }
    }
}
