/*
 * Runs a three-page form that creates a team or edits one. Every page's fragment reads and writes
 * the one CreateTeamTruck held in vocabulary. The title's right text calls next(), which checks
 * the current page and either moves the pager on or, on the last page, copies the last page's
 * choices into the truck. In create mode checkCanCreateTeam runs before onWordLearnedChecked and
 * handleConfirmResult send the form. onStudyPlanLoaded stores the returned plans with
 * CreateTeamInsertTask, and navigateAfterSync closes the screen. In edit mode fetchTeamInfo loads
 * the team, and applyTeamInfo pushes it into the truck and all three pages.
 */
package com.drasato.recite.android.ui.activity.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.drasato.recite.R;
import com.drasato.recite.android.receiver.team.TeamStatusReceiver;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.fragment.team.CreateTeamBaseInfoFragment;
import com.drasato.recite.android.ui.fragment.team.CreateTeamMoreFragment;
import com.drasato.recite.android.ui.fragment.team.CreateTeamPlanFragment;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.dialog.ProgressBarDialog;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.login2.UserDeckListener;
import com.drasato.recite.models.model.UserStudyPlanModel;
import com.drasato.recite.models.model.team.CreateTeamInfoPack;
import com.drasato.recite.models.model.team.CreateTeamTruck;
import com.drasato.recite.service.TeamApi;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.sync2.VocabularySyncManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建班组 (extras "teamId", "type": "0" creates, "1" edits the team): three pages, base info,
 * plan and more options; the title's right text goes to the next page and finally submits.
 */
public class CreateTeamActivity extends BaseActivity {
    /**
     * Values of the "type" extra; isEdit only matches TYPE_EDIT, so any other value, null
     * included, runs the create flow.
     */
    public static final String TYPE_CREATE = "0";
    public static final String TYPE_EDIT = "1";

    MainTitleView mMtvtitle;
    ViewPager mVpCreateGroup;
    TextView mTvBase;
    TextView mTvTime;
    TextView mTvMore;

    Handler mHandler = new CreateTeamHandler(this);
    /**
     * Set true when the word book was not learned before; handleConfirmResult folds it into
     * shouldUpdateTime.
     */
    boolean accepted;
    /**
     * Recomputed in handleConfirmResult before each send, then copied into hasPlan by
     * onStudyPlanLoaded.
     */
    boolean shouldUpdateTime = true;
    boolean hasPlan;
    /**
     * From the intent, possibly null when creating; onStudyPlanLoaded replaces it with the first
     * plan's team id when created is false.
     */
    String teamId;
    String type;
    /**
     * startTime and endTime are copied into startDate and endDate in onStudyPlanLoaded, so
     * whatever they hold at that moment is what the insert task sees.
     */
    long startTime;
    long endTime;
    long startDate;
    long endDate;
    /** The form being filled; vocabulary is the same object, read for its word book id. */
    CreateTeamTruck vocabulary = new CreateTeamTruck();
    VocabularySyncManager.SyncListener syncListener = new CreateTeamSyncListener(this);
    UserDeckListener deckListener = new CreateTeamDeckListener(this);
    ProgressBarDialog progressDialog;

    private CreateTeamBaseInfoFragment baseInfoFragment;
    private CreateTeamPlanFragment planFragment;
    private CreateTeamMoreFragment moreFragment;

    /**
     * Pass TYPE_CREATE or TYPE_EDIT as type; teamId is only used to fetch the team in edit mode.
     */
    public static void startCreate(Context context, String teamId, String type) {
        Intent intent = new Intent(context, CreateTeamActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team);
        ButterKnife.bind(this);
        teamId = getIntent().getStringExtra("teamId");
        type = getIntent().getStringExtra("type");
        // The truck gets the ids before any page is shown, so every page and request starts from
        // the same team and user.
        vocabulary.setTeamId(teamId);
        vocabulary.setUserId(String.valueOf(UserSession.getUserId()));
        mMtvtitle.setTitle(isEdit() ? R.string.team_create_edit_title : R.string.team_create_title);
        mMtvtitle.setBackListener(new TitleBackListener(this));
        mMtvtitle.setRightText1(true);
        // The listener gets every title click and acts only on the right text.
        mMtvtitle.setClickListener(new NextClickListener());
        baseInfoFragment = new CreateTeamBaseInfoFragment();
        planFragment = new CreateTeamPlanFragment();
        moreFragment = new CreateTeamMoreFragment();
        // With three pages and a limit of 2, every fragment stays created whatever page is
        // current, so page inputs survive paging and applyTeamInfo can fill all three.
        mVpCreateGroup.setOffscreenPageLimit(2);
        mVpCreateGroup.setAdapter(new PagesAdapter());
        mVpCreateGroup.addOnPageChangeListener(new PageListener());
        // The page listener does not fire for the starting page, so the step labels and the "next"
        // text are set here.
        showStep(0);
        if (isEdit()) {
            // Only an exception thrown by the call itself is caught, and it is only printed, which
            // leaves the form empty.
            try {
                TeamApi.getInstance().fetchTeamInfo(new CreateTeamInfoCallback(this), teamId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    boolean isEdit() {
        return TYPE_EDIT.equals(type);
    }

    /**
     * Both getters return the same truck, so a page sees the others' edits whichever one it calls.
     */
    public CreateTeamTruck getTeamPlan() {
        return vocabulary;
    }

    public CreateTeamTruck getCreateTeamInfo() {
        return vocabulary;
    }

    void showStep(int page) {
        mTvBase.setSelected(page == 0);
        mTvTime.setSelected(page == 1);
        mTvMore.setSelected(page == 2);
        // The last page (index 2) shows "done"; pages 0 and 1 show "next".
        mMtvtitle.setRightTextContent1(getString(page == 2 ? R.string.team_create_done : R.string.team_create_next));
    }

    /**
     * A page check returns CreateTeamTruck.DONE or a message; for example, page 0 with a missing
     * name toasts the message and stays, while page 2 has no check and goes straight on to submit.
     */
    void next() {
        int page = mVpCreateGroup.getCurrentItem();
        String result = page == 0 ? vocabulary.isPage1Done() : page == 1 ? vocabulary.isPage2Done() : CreateTeamTruck.DONE;
        if (!CreateTeamTruck.DONE.equals(result)) {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
            return;
        }
        // Pages 0 and 1 only advance the pager; PageListener then updates the labels.
        if (page < 2) {
            mVpCreateGroup.setCurrentItem(page + 1);
            return;
        }
        // The last page's options reach the truck only here, just before sending.
        moreFragment.fillTruck(vocabulary);
        // Edit skips the create check and sends at once; shouldUpdateTime still turns true through
        // isEdit.
        if (isEdit()) {
            handleConfirmResult();
            return;
        }
        // Creating first asks the server with the user, the word book and the plan list; any
        // exception is only printed, so nothing is sent.
        try {
            TeamApi.getInstance().checkCanCreateTeam(new CreateTeamCheckCallback(this), vocabulary.getUserId(),
                    vocabulary.getVocabularyId(), vocabulary.getStudyPlanList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void onTitleBack() {
        handleBack();
    }

    /** Steps back a page; on the first page asks before leaving the unsaved form. */
    void handleBack() {
        int page = mVpCreateGroup.getCurrentItem();
        if (page > 0) {
            mVpCreateGroup.setCurrentItem(page - 1);
            return;
        }
        ConfirmDialog dialog = ConfirmDialog.showDialog(this);
        dialog.setTitleText(getString(R.string.team_create_exit_confirm));
        dialog.setCancelText("取消");
        dialog.setSubmitText("确认");
        dialog.setCancelListener(new CreateTeamCancelClickListener(this, dialog));
        dialog.setSubmitListener(new CreateTeamExitClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /** The word book was learned before: ask whether the plan restarts from the team's dates. */
    void onWordLearnedChecked(boolean isLearn) {
        if (!isLearn) {
            accepted = true;
            handleConfirmResult();
            return;
        }
        ConfirmDialog dialog = ConfirmDialog.showDialog(this);
        dialog.setTitleText(getString(R.string.team_create_reset_plan));
        dialog.setCancelText("保留进度");
        dialog.setSubmitText("重新开始");
        dialog.setCancelListener(new CreateTeamDeclineListener(this, dialog));
        dialog.setSubmitListener(new CreateTeamAcceptListener(this, dialog));
        dialog.show();
    }

    /** Sends the form: creates the team, or in edit mode updates it. */
    void handleConfirmResult() {
        // Example: create mode with accepted false gives false; edit mode gives true whatever
        // accepted holds.
        shouldUpdateTime = accepted || isEdit();
        try {
            // Edit and create use different callbacks; an exception from either call is only
            // printed and the screen stays open.
            if (isEdit()) {
                TeamApi.getInstance().updateTeam(new JoinTeamCallback(this), vocabulary);
            } else {
                TeamApi.getInstance().createTeam(new CreateTeamCallback(this), vocabulary);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Keeps the team in the teamInfo table, then syncs its word book and plan. */
    void onStudyPlanLoaded(boolean created, List<UserStudyPlanModel.DataEntity.UserStudyPlanEntity> plans) {
        // With no plans there is nothing to store, so the screen closes at once.
        if (plans == null || plans.isEmpty()) {
            navigateAfterSync();
            return;
        }
        // "" + turns the numeric team id into the String form used by teamId.
        if (!created) {
            teamId = "" + plans.get(0).getTeamId();
        }
        // These values are captured before the task starts, so later changes to the fields don't
        // reach it.
        hasPlan = shouldUpdateTime;
        startDate = startTime;
        endDate = endTime;
        // Only the first plan is passed singly; the whole list goes in as well.
        new CreateTeamInsertTask(this, this, plans.get(0), plans).execute();
    }

    void navigateAfterSync() {
        // A call arriving after the screen has begun to close does nothing, so it neither
        // navigates nor finishes twice.
        if (isFinishing()) {
            return;
        }
        TeamStatusReceiver.sendRefreshPage(this);
        // A new team with a known id opens its page; edits, or creates without an id, just return
        // RESULT_OK to the caller.
        if (!isEdit() && !TextUtils.isEmpty(teamId)) {
            ActivityNavigator.openTeamInfo(this, teamId);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    /** Fills the form from GET_CREATE_TEAM_INFO and shows it on the pages. */
    static void applyTeamInfo(CreateTeamActivity activity, CreateTeamInfoPack pack) {
        CreateTeamInfoPack.Data data = pack.getData();
        CreateTeamTruck truck = activity.vocabulary;
        // Numeric server fields are stored as strings with "" +, matching the truck's String
        // setters.
        truck.setTeamId("" + data.getId());
        truck.setName(data.getName());
        truck.setIntroduction(data.getIntroduction());
        truck.setAvatar(data.getAvatar());
        truck.setVocabularyId("" + data.getVocabularyId());
        truck.setVocabularyName(data.getVocabularyName());
        truck.setPassWord(data.getPassWord());
        truck.setHalfway("" + data.getHalfway());
        truck.setOpenDailyTest("" + data.getOpenDailyTest());
        truck.setSpellFlag(data.getSpellFlag());
        truck.setAuditionFlag(data.getAuditionFlag());
        List<CreateTeamTruck.TimeBean> beans = new ArrayList<>();
        // A null plan list leaves beans empty, so the truck's earlier time list is replaced by an
        // empty one.
        if (data.getUserTeamStudyPlanModels() != null) {
            for (CreateTeamInfoPack.Data.UserTeamStudyPlanModels plan : data.getUserTeamStudyPlanModels()) {
                CreateTeamTruck.TimeBean bean = new CreateTeamTruck.TimeBean();
                bean.setStartTime(plan.getStartStudyDate());
                bean.setFinishTime(plan.getEndStudyDate());
                beans.add(bean);
            }
        }
        truck.setmTimeBeanList(beans);
        // All three pages are refreshed together; this relies on the offscreen limit keeping every
        // fragment alive.
        activity.baseInfoFragment.showTruck(truck);
        activity.planFragment.showTruck(truck);
        activity.moreFragment.showTruck(truck);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the base info page only; the other pages never receive activity
        // results.
        baseInfoFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the three fixed fragment instances by position; a count of 3 matches the indexes 0
     * to 2 used by showStep and next.
     */
    class PagesAdapter extends FragmentPagerAdapter {
        PagesAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? baseInfoFragment : position == 1 ? planFragment : moreFragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    class PageListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            showStep(position);
        }
    }

    class NextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Other title views share this listener, so only right_text1 moves the form on.
            if (v.getId() == R.id.right_text1) {
                next();
            }
        }
    }

    /**
     * Listener for the title back button. It forwards the press to the owning activity's onTitleBack.
     */
    static class TitleBackListener implements MainTitleView.OnBackListener {
        final CreateTeamActivity activity;

        TitleBackListener(CreateTeamActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onBackClick() {
            this.activity.onTitleBack();
        }
    }
}
