/*
 * Shows a team's home page and handles joining or leaving it. reloadTeamInfo sends two requests,
 * one for the header, which showTeamInfo renders from a TeamInfoBase, and one for the user's
 * state, which handleJoinTeamInfo reads from the raw IS_JOIN_TEAM_INFO text. handleJoinTeamInfo
 * stores joinState and builds the tab pages once per pagerReady cycle. Joining runs from
 * JoinClickListener through a confirm or password dialog to requestJoinTeam. Afterwards
 * onJoinSuccess clears pagerReady, and PlanLoadCallback fetches the plans and runs a
 * UserDataSyncTask on them. The click listeners share joinState, and the pager's item ids depend
 * on the state, so a rebuilt adapter yields new fragments.
 */
package com.drasato.recite.android.ui.activity.team;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.drasato.recite.R;
import com.drasato.recite.android.receiver.team.TeamStatusReceiver;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.fragment.team.TeamAllRankFragment;
import com.drasato.recite.android.ui.fragment.team.TeamGroupChatFragment;
import com.drasato.recite.android.ui.fragment.team.TeamTodayRankFragment;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.dialog.ProgressBarDialog;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.manager.TeamManager;
import com.drasato.recite.models.model.UserStudyPlanModel;
import com.drasato.recite.models.model.team.IsJoinTeamInfo;
import com.drasato.recite.models.model.team.TeamInfoBase;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.sync2.UserDataSyncTask;
import com.drasato.recite.sync2.VocabularySyncManager;
import com.drasato.recite.util.Logger;

import org.json.JSONObject;

import app.core.base.network.loader.ImageLoader;

import java.io.Serializable;
import java.util.List;

/**
 * 小组主页 (extra "team_id"): the team's header (GET_TEAM_INFO_BASE), whether the user is in it
 * (IS_JOIN_TEAM_INFO) and joining it, with or without the team password (JOIN_TEAM_INFO); then
 * the plans are synced. Tabs: today's ranking, total ranking, group chat.
 */
public class TeamInfoActivity extends BaseActivity {
    public static final String TAG = "TeamInfoActivity";

    /** IS_JOIN_TEAM_INFO data.state: may join, password needed, member, captain, team full. */
    static final int STATE_CAN_JOIN = 0;
    static final int STATE_NEED_PASSWORD = 1;
    static final int STATE_MEMBER = 2;
    static final int STATE_CAPTAIN = 3;
    static final int STATE_FULL = 4;

    @BindView(R.id.vp_team_info)
    ViewPager mVpTeamInfo;
    @BindView(R.id.tb_team_info)
    TabLayout mTabLayout;
    @BindView(R.id.abl_team_info)
    AppBarLayout mABLTeamInfo;
    @BindView(R.id.iv_team_info_my_head)
    ImageView mIvMyHead;
    @BindView(R.id.iv_title_back)
    ImageView mIvBack;
    @BindView(R.id.iv_open_detail)
    ImageView mIvOpenDetail;
    @BindView(R.id.tv_team_info_title)
    TextView mTvTitle;
    @BindView(R.id.iv_team_info_top_bg_in)
    ImageView mIvTopBgIn;
    @BindView(R.id.iv_team_info_top_bg)
    ImageView mIvTopBg;
    @BindView(R.id.iv_team_info_top_head)
    ImageView mIvHead;
    @BindView(R.id.tv_team_info_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.iv_team_info_top_wan)
    ImageView mIvTopWan;
    @BindView(R.id.tv_team_info_top_desc)
    TextView mTvTopDesc;
    @BindView(R.id.tv_team_info_top_count)
    TextView mTvTopCount;
    @BindView(R.id.tv_team_info_top_days)
    TextView mTvTopDays;
    @BindView(R.id.tv_team_info_top_time)
    TextView mTvTopTime;
    @BindView(R.id.tv_team_info_top_word_book)
    TextView mTvWordBook;
    @BindView(R.id.ll_team_info_top_ad)
    LinearLayout mLLAd;
    @BindView(R.id.tv_team_info_top_ad)
    TextView mTvAd;
    @BindView(R.id.iv_team_info_top_ad_del)
    ImageView mIvAdDel;
    @BindView(R.id.tv_team_info_join_team)
    TextView mTvJoinTeam;
    @BindView(R.id.ll_team_info_back_word)
    LinearLayout mLLBackWord;
    @BindView(R.id.iv_team_info_up_head)
    ImageView mIvTaskUpHead;
    @BindView(R.id.tv_team_info_up_task_info)
    TextView mTvTaskUpTaskInfo;
    @BindView(R.id.tv_team_info_up_go_task)
    TextView mTvTaskUpGoTask;

    String teamId;
    TeamInfoBase teamInfo;
    /** The IS_JOIN_TEAM_INFO answer as text; its state is read from it. */
    String joinTeamJson;
    boolean joinRequested;
    /** A second plan sync follows the running one (planData holds its plans). */
    boolean pendingPlanSync;
    List<UserStudyPlanModel.DataEntity.UserStudyPlanEntity> planData;
    ProgressBarDialog syncDialog;

    /**
     * Stays -1 until the first IS_JOIN_TEAM_INFO answer; that matches no STATE_ constant, so
     * JoinClickListener and OpenDetailClickListener ignore taps until then.
     */
    private int joinState = -1;
    /**
     * Becomes true once an adapter is set; setupPager skips rebuilding until refreshPage or
     * onJoinSuccess clears it.
     */
    private boolean pagerReady;
    private ImageLoader imageLoader;
    private TeamInfoStatusReceiver statusReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_info);
        ButterKnife.bind(this);
        teamId = getIntent().getStringExtra("team_id");
        imageLoader = new ImageLoader(this, R.drawable.default_image);
        syncDialog = new ProgressBarDialog(this);
        mABLTeamInfo.addOnOffsetChangedListener(new TeamInfoAppBarListener(this));
        mIvBack.setOnClickListener(new BackClickListener());
        mIvAdDel.setOnClickListener(new AdCloseClickListener());
        mTvTaskUpGoTask.setOnClickListener(new GoStudyClickListener());
        mTvJoinTeam.setOnClickListener(new JoinClickListener());
        mIvOpenDetail.setOnClickListener(new OpenDetailClickListener());
        mLLBackWord.setVisibility(View.GONE);
        statusReceiver = new TeamInfoStatusReceiver(this);
        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        statusReceiver.registerActions(this);
        reloadTeamInfo();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

    /**
     * Loads the header and the user's state in the team.
     */
    void reloadTeamInfo() {
        // Both requests carry the same uid and teamId and each has its own callback, so nothing
        // here fixes the order of their answers.
        String uid = String.valueOf(UserSession.getInstance().getUid2());
        showDialog(getString(R.string.data_loading));
        try {
            com.drasato.recite.service.TeamManager.getInstance().getTeamInfoBase(new TeamInfoLoadCallback(this), uid, teamId);
            com.drasato.recite.service.TeamManager.getInstance().isJoinTeam(new TeamInfoConnectCallback(this), uid, teamId);
        } catch (Exception e) {
            Logger.error(e);
            dissDialog();
        }
    }

    static void reloadTeamInfo(TeamInfoActivity activity, String content, boolean refresh) {
        if (refresh) {
            // Clearing pagerReady lets the next join-state answer replace the pages with ones
            // built for the new state; without it the old adapter stays.
            activity.pagerReady = false;
        }
        activity.reloadTeamInfo();
    }

    void refreshPage() {
        // refreshPage rebuilds the tabs as well, whereas refreshTeamData reloads only the header
        // and the join bar.
        reloadTeamInfo(this, null, true);
    }

    void refreshTeamData() {
        reloadTeamInfo();
    }

    static void showTeamInfo(TeamInfoActivity activity, TeamInfoBase info) {
        // A non-zero code or missing data leaves every view as it was, and shows the server's
        // message only when there is one.
        if (info == null || info.getCode() != 0 || info.getData() == null) {
            if (info != null && !StringUtils.isEmpty(info.getMessage())) {
                UiHelper.showToast(info.getMessage());
            }
            return;
        }
        TeamInfoBase.Data data = info.getData();
        TeamInfoBase.Data.TeamDetailBean detail = data.getTeamDetailBean();
        // Each section (detail, notice, user) is filled only if present, so a partial answer
        // updates just the parts it carries.
        if (detail != null) {
            activity.mTvTitle.setText(detail.getName());
            activity.mTvTopTitle.setText(detail.getName());
            activity.mTvTopDesc.setText(detail.getIntroduction());
            activity.mTvTopCount.setText(activity.getString(R.string.team_info_count, detail.getUserCount()));
            activity.mTvTopDays.setText(activity.getString(R.string.team_info_days, detail.getStudyDays()));
            activity.mTvTopTime.setText(activity.getString(R.string.team_info_time, detail.getStartStudyTime(), detail.getEndStudyTime()));
            activity.mTvWordBook.setText(detail.getVocabularyName());
            if (!StringUtils.isEmpty(detail.getAvatar())) {
                activity.imageLoader.displayImage(detail.getAvatar(), activity.mIvHead);
            }
        }
        TeamInfoBase.Data.TeamNoticeBean notice = data.getTeamNoticeBean();
        // The notice bar is hidden whenever the notice is empty. It is shown again on every reload
        // that carries a notice, even after AdCloseClickListener hid it.
        if (notice != null && !StringUtils.isEmpty(notice.getNotice())) {
            activity.mTvAd.setText(notice.getNotice());
            activity.mLLAd.setVisibility(View.VISIBLE);
        } else {
            activity.mLLAd.setVisibility(View.GONE);
        }
        TeamInfoBase.Data.UserInfo user = data.getUserInfo();
        if (user != null) {
            // team_info_task is formatted with today's word count first and the plan's count
            // second.
            activity.mTvTaskUpTaskInfo.setText(activity.getString(R.string.team_info_task, user.getTodayWord(), user.getPlanWord()));
            if (!StringUtils.isEmpty(user.getAvatar())) {
                // One avatar URL is loaded into two views: the toolbar head and the study bar
                // head.
                activity.imageLoader.displayImage(user.getAvatar(), activity.mIvMyHead);
                activity.imageLoader.displayImage(user.getAvatar(), activity.mIvTaskUpHead);
            }
        }
    }

    /**
     * Reads data.state from the IS_JOIN_TEAM_INFO answer and shows the join button or the member
     * bar; the tabs follow the state.
     */
    static void handleJoinTeamInfo(TeamInfoActivity activity, IsJoinTeamInfo info, String json) {
        // The state is read from the raw JSON text rather than from the info object. A missing
        // data object or state field counts as STATE_CAN_JOIN.
        int state = STATE_CAN_JOIN;
        try {
            JSONObject root = new JSONObject(json);
            // A missing code reads as -1, so only an explicit 0 proceeds. On any other code, or on
            // unparsable text, joinState, the buttons and the pages all stay as they were.
            if (root.optInt("code", -1) != 0) {
                UiHelper.showToast(root.optString("message"));
                return;
            }
            JSONObject data = root.optJSONObject("data");
            if (data != null) {
                state = data.optInt("state", STATE_CAN_JOIN);
            }
        } catch (Exception e) {
            Logger.error(e);
            return;
        }
        activity.joinState = state;
        // For example, {"code":0,"data":{"state":3}} gives member = true, which hides the join
        // button and shows the study bar. State 4 keeps the button but labels it full and gives it
        // TeamFullClickListener.
        boolean member = state == STATE_MEMBER || state == STATE_CAPTAIN;
        activity.mTvJoinTeam.setVisibility(member ? View.GONE : View.VISIBLE);
        activity.mLLBackWord.setVisibility(member ? View.VISIBLE : View.GONE);
        if (state == STATE_FULL) {
            activity.mTvJoinTeam.setText(R.string.team_info_full);
            activity.mTvJoinTeam.setOnClickListener(new TeamFullClickListener(activity));
        } else if (!member) {
            activity.mTvJoinTeam.setText(R.string.team_info_join);
            activity.mTvJoinTeam.setOnClickListener(activity.new JoinClickListener());
        }
        // Pages are built from the state in the first answer after pagerReady was cleared; later
        // answers change the buttons but not the pages.
        activity.setupPager(state);
    }

    private void setupPager(int state) {
        if (pagerReady) {
            return;
        }
        pagerReady = true;
        // The adapter passes the state on to the two ranking fragments.
        mVpTeamInfo.setAdapter(new TeamPagerAdapter(getSupportFragmentManager(), state));
        mTabLayout.setupWithViewPager(mVpTeamInfo);
        // The rest of the tab setup is posted to the main thread's queue, so it runs after the
        // current call returns rather than immediately.
        mTabLayout.post(new TabLayoutSetupTask(this));
    }

    /**
     * Gives each tab the given left and right margins (dp).
     */
    void setupTabLayout(TabLayout tabLayout, int leftDip, int rightDip) {
        // This relies on TabLayout keeping all its tab views in one strip as child 0, each with
        // LinearLayout params; the casts fail otherwise.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        // dp values are scaled by the display density and truncated: at density 3.0, 10 dp gives
        // 30 px, and at 1.5, 7 dp gives 10 px (10.5 truncated).
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, getResources().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, getResources().getDisplayMetrics());
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            params.leftMargin = left;
            params.rightMargin = right;
            // Setting the params back is what requests a new layout with the new margins.
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }

    /**
     * 加入小组: the password (or "") goes to JOIN_TEAM_INFO.
     */
    static void requestJoinTeam(TeamInfoActivity activity, String message, boolean refresh) {
        // A null password is sent as "", so a join without a password still carries the field.
        activity.showDialog(activity.getString(R.string.data_loading));
        try {
            com.drasato.recite.service.TeamManager.getInstance().joinTeam(new TeamJoinCallback(activity),
                    String.valueOf(UserSession.getInstance().getUid2()), activity.teamId, message == null ? "" : message);
        } catch (Exception e) {
            Logger.error(e);
            activity.dissDialog();
        }
    }

    /**
     * Joined: the user's plans (now with the team's) are fetched and synced.
     */
    void onJoinSuccess() {
        UiHelper.showToast(getString(R.string.team_info_join_ok));
        // Cleared before the plan request so the next join-state answer builds pages for the
        // member state.
        pagerReady = false;
        TeamManager.getInstance().getStudyPlan(new PlanLoadCallback());
    }

    static void startPlanSync(TeamInfoActivity activity, List<UserStudyPlanModel.DataEntity.UserStudyPlanEntity> plans) {
        // Clearing the flag marks the queued sync as taken before the new one starts.
        activity.pendingPlanSync = false;
        VocabularySyncManager.getInstance().startSyncWithDialog(activity, plans, true, true,
                new TeamSyncResultCallback(activity), activity.syncDialog);
    }

    /**
     * 退出小组 (TEAM_DROP)
     */
    void sendRequestData(String teamId, boolean refresh) {
        showDialog(getString(R.string.data_loading));
        // teamId must be a decimal integer string here; otherwise parseInt throws
        // NumberFormatException.
        TeamManager.getInstance().dropTeam(Integer.parseInt(teamId), new DropCallback());
    }

    class TeamPagerAdapter extends FragmentPagerAdapter {
        private final int state;

        TeamPagerAdapter(FragmentManager fm, int state) {
            super(fm);
            this.state = state;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // Both ranking tabs get the join state, while the chat tab gets only the id.
                return TeamTodayRankFragment.newInstance(teamId, state);
            } else if (position == 1) {
                return TeamAllRankFragment.newInstance(teamId, state);
            }
            return TeamGroupChatFragment.newInstance(teamId);
        }

        @Override
        public int getCount() {
            // Fixed at three pages, matching the three branches of getItem and getPageTitle.
            return 3;
        }

        /** Pages are kept under their id: a new join state (after joining) gets new pages. */
        @Override
        public long getItemId(int position) {
            // For example, state 0 gives ids 0, 1, 2 and state 2 gives 6, 7, 8.
            // FragmentPagerAdapter tags its fragments by this id, so after a state change it
            // creates new fragments instead of reusing the old ones.
            return state * getCount() + position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getString(R.string.team_info_tab_today);
            } else if (position == 1) {
                return getString(R.string.team_info_tab_total);
            }
            return getString(R.string.team_info_tab_chat);
        }
    }

    class JoinClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only these two states do anything; members, captains, full teams and the unset -1
            // state fall through with nothing shown.
            if (joinState == STATE_NEED_PASSWORD) {
                CustomTeamPasswordDialog dialog = new CustomTeamPasswordDialog(TeamInfoActivity.this);
                dialog.setSubmitListener(new PasswordSubmitListener(dialog));
                dialog.show();
            } else if (joinState == STATE_CAN_JOIN) {
                ConfirmDialog dialog = ConfirmDialog.createDialog(TeamInfoActivity.this, true);
                dialog.setTitleText(getString(R.string.team_info_join_confirm));
                // An open team needs no password, so an empty one is handed to the confirm
                // listener.
                dialog.setSubmitListener(new TeamInfoConfirmClickListener(TeamInfoActivity.this, dialog, ""));
                dialog.setCancelListener(new TeamInfoCancelClickListener(TeamInfoActivity.this, dialog));
                dialog.show();
            }
        }
    }

    class PasswordSubmitListener implements View.OnClickListener {
        private final CustomTeamPasswordDialog dialog;

        PasswordSubmitListener(CustomTeamPasswordDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Surrounding spaces are trimmed, and a blank entry leaves the dialog open with a
            // toast instead of sending.
            String password = dialog.getPasswordInput().getText().toString().trim();
            if (StringUtils.isEmpty(password)) {
                UiHelper.showToast(getString(R.string.team_info_password_empty));
                return;
            }
            dialog.dismiss();
            joinRequested = true;
            requestJoinTeam(TeamInfoActivity.this, password, false);
        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    class AdCloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mLLAd.setVisibility(View.GONE);
        }
    }

    class GoStudyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ActivityNavigator.openMain(TeamInfoActivity.this);
        }
    }

    class OpenDetailClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Non-members cannot open the detail screen, and before the first state answer this
            // also does nothing.
            if (joinState == STATE_MEMBER || joinState == STATE_CAPTAIN) {
                TeamDetailActivity.start(TeamInfoActivity.this, teamId);
            }
        }
    }

    /**
     * USERSTUDYPLAN after joining: its plans are synced.
     */
    class PlanLoadCallback implements RequestCallback {
        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable result) {
            UserStudyPlanModel model = (UserStudyPlanModel) result;
            // Only code 0 with data proceeds. Any other answer, or an error, falls back to
            // refreshPage, which rebuilds the pages from a fresh state.
            if (model != null && model.getCode() == 0 && model.getData() != null) {
                planData = model.getData().getUserStudyPlan();
                // The joined team is written where the plan page reads it, then the words are synced.
                UserDataSyncTask task = new UserDataSyncTask(TeamInfoActivity.this, true, false, planData);
                // TeamSyncStartCallback gets the same plan list that is kept in planData.
                task.setActionListener(new TeamSyncStartCallback(TeamInfoActivity.this, planData));
                // The task runs through the NBS instrumentation wrapper rather than through a
                // direct call to execute on it.
                NBSAsyncTaskInstrumentation.execute(task);
            } else {
                refreshPage();
            }
        }

        @Override
        public void onListSuccess(List<Serializable> list) {
        }

        @Override
        public void onError(Exception e) {
            refreshPage();
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onJson(String json) {
        }
    }

    class DropCallback implements RequestCallback {
        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable result) {
            // The dialog is dismissed before the quit broadcast goes out through
            // TeamStatusReceiver.
            dissDialog();
            TeamStatusReceiver.sendQuitTeam(TeamInfoActivity.this);
        }

        @Override
        public void onListSuccess(List<Serializable> list) {
            // A list answer only dismisses the dialog; no broadcast is sent.
            dissDialog();
        }

        @Override
        public void onError(Exception e) {
            dissDialog();
            // Errors show the generic network message, and the team state is not reloaded.
            UiHelper.showToast(getString(R.string.net_error));
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onJson(String json) {
        }
    }
}
