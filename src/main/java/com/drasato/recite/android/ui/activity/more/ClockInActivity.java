/*
 * Builds the clock-in screen from its launch type. onCreate reads type, hideScore and deckId from
 * the Intent, draws the current month, shows the loading dialog and starts a ClockInManager sync.
 * For type 1 or 8 it also clocks in today, and type 1 starts the study-record upload as well.
 * Syncs and clock-ins report to callback objects given this activity. The refresh methods redraw
 * from ClockInManager's state and from currentMonth, the month on screen that navigation changes.
 * Today's exam is read on a worker thread and comes back through examHandler to refreshExam.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.dialog.ProgressDialog;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.android.ui.views.widget.TextViewShadow;
import com.drasato.recite.db.exam.ExamTestDao;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.DbSyncManager;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.model.ShareType;
import com.drasato.recite.models.model.examtest.ExamTestBean;
import com.drasato.recite.service.SettingsManager;

import java.util.Date;

/**
 * 打卡: the month calendar of clock-in days (ClockInManager, synced with the server), the streak
 * and total, the make-up chances (tonic cards; a tap on a past day spends one), and the actions:
 * share, review the learnt words, study again, today's exam.
 * Opened with start(context, type, hideScore, deckId): type 1 after the day's plan (clocks in
 * today and uploads the study records), 4 from the profile (calendar only), 8 after the error-word
 * review (clocks in today as review).
 */
public class ClockInActivity extends BaseActivity {
    /**
     * The Intent extra keys that start writes and onCreate reads back.
     */
    static final String EXTRA_TYPE = "clock_in_type";
    static final String EXTRA_HIDE_SCORE = "clock_in_hide_score";
    static final String EXTRA_DECK_ID = "deck_id";
    /** ClockInManager.clockIn studyType: the day's plan, the review. */
    static final int STUDY_TYPE_PLAN = 1;
    static final int STUDY_TYPE_REVIEW = 2;
    /**
     * Passed as the third clockIn argument for both of today's clock-ins in onCreate.
     */
    static final int SUPPLEMENT_NONE = 1;

    MainTitleView titleView;
    TextView mTvLastMonth;
    TextView mTvCurrentMonth;
    TextView mTvNextMonth;
    RelativeLayout mRLClockInNullHolder;
    RelativeLayout mRLClockInFinishHolder;
    TextView mTvClockInFinishTitle;
    TextView mTvClockInFinishScore;
    TextView mTvClockInFinishScoreSupplement;
    TextView mTvClockInFinishContinuous;
    TextView mTvClockInFinishCumulative;
    RelativeLayout mRLClockInAllHolder;
    TextView mTvClockInAllContinuous;
    TextView mTvClockInAllCumulative;
    RecyclerView mRvMonthClockIn;
    LinearLayout mLLClockInSupplementHolder;
    TextView mTvClockInSupplementNum;
    TextView mTvClockInSupplementDesc;
    ImageView mIvCloclInOperatingAd;
    TextViewShadow mTvsShare;
    TextViewShadow mTvsReview;
    TextViewShadow mTvsRestudy;
    TextView mTvBanner;

    /**
     * Comes from the Intent and defaults to 0 when absent. It picks the book whose exam loadExam
     * looks up.
     */
    int deckId;
    /** The day whose words review and restudy open (today). */
    String studyDate;
    /** The study records still have to go up (the upload was closed or failed). */
    boolean needsUpload;
    boolean syncCompleted;

    /**
     * Set once in onCreate, 4 by default, and exposed through getActionType.
     */
    private int actionType;
    private boolean hideScore;
    private int tonicCardCount;
    /**
     * The "yyyy-MM" month on screen. Month navigation steps from it, and refreshView and
     * showAnimationByToday redraw it.
     */
    private String currentMonth;
    private ClockInCalendarAdapter calendarAdapter;
    /**
     * Created in onCreate before loadExam starts its thread, so the worker always finds a handler
     * to post to.
     */
    private ClockInHandler2 examHandler;

    public static void start(Context context, int type, boolean hideScore, int deckId) {
        Intent intent = new Intent(context, ClockInActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_HIDE_SCORE, hideScore);
        intent.putExtra(EXTRA_DECK_ID, deckId);
        context.startActivity(intent);
    }

    /**
     * The same as start, with hideScore always false.
     */
    public static void startClockIn(Context context, int type, int deckId) {
        start(context, type, false, deckId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_in);
        ButterKnife.bind(this);
        // With no type extra the screen opens as type 4, the calendar only, and nothing is clocked
        // in.
        actionType = getIntent().getIntExtra(EXTRA_TYPE, 4);
        hideScore = getIntent().getBooleanExtra(EXTRA_HIDE_SCORE, false);
        deckId = getIntent().getIntExtra(EXTRA_DECK_ID, 0);
        // Fixed when the screen opens, so review and restudy keep that day even if the screen
        // stays open past midnight.
        studyDate = today();
        examHandler = new ClockInHandler2(this);

        // Seven columns, one per weekday, for the month grid.
        mRvMonthClockIn.setLayoutManager(new GridLayoutManager(this, 7));
        // One listener serves every button; ClickListener tells them apart by the clicked view.
        ClickListener click = new ClickListener();
        mTvLastMonth.setOnClickListener(click);
        mTvNextMonth.setOnClickListener(click);
        mTvsShare.setOnClickListener(click);
        mTvsReview.setOnClickListener(click);
        mTvsRestudy.setOnClickListener(click);
        // The title's right text leads to the introduction screen; ClickListener picks it out by
        // the id right_text1.
        titleView.setRightText1(true);
        titleView.setRightTextContent1(getString(R.string.clock_in_introduce_title));
        titleView.setClickListener(click);
        // These stay hidden until showAnimationByToday or refreshExam brings them up.
        mTvClockInFinishScore.setVisibility(View.GONE);
        mTvClockInFinishScoreSupplement.setVisibility(View.GONE);
        mTvBanner.setVisibility(View.GONE);
        showMonth(DateUtils.format("yyyy-MM", System.currentTimeMillis()));

        String today = today();
        // The dialog goes up before the sync starts. ClockInTonicCallback gets the same today
        // string used for the clock-ins below.
        showDialog(getString(R.string.data_loading));
        ClockInManager.getInstance().syncClockIns(new ClockInTonicCallback(this, today));
        // For type 1 the upload starts straight after the clock-in request, without waiting for
        // its answer.
        if (actionType == 1) {
            ClockInManager.getInstance().clockIn(today, STUDY_TYPE_PLAN, SUPPLEMENT_NONE, new ClockInDateCallback(this, hideScore));
            uploadStudyRecords();
        } else if (actionType == 8) {
            // The review clock-in passes false where the plan clock-in passes hideScore.
            ClockInManager.getInstance().clockIn(today, STUDY_TYPE_REVIEW, SUPPLEMENT_NONE, new ClockInReviewDateCallback(this, false));
        }
        // The exam lookup runs for every type, including 4.
        loadExam();
    }

    static String today() {
        return DateUtils.format("yyyy-MM-dd", System.currentTimeMillis());
    }

    int getActionType() {
        return actionType;
    }

    int getTonicCardCount() {
        return tonicCardCount;
    }

    /**
     * Storing the count also redraws the make-up label at once.
     */
    void setTonicCard(int count) {
        tonicCardCount = count;
        refreshTonicView();
    }

    /** Shows the month's calendar ("yyyy-MM") and its neighbours' names. */
    void showMonth(String month) {
        currentMonth = month;
        // The string is parsed back to a Date only to name the neighbouring months.
        Date date = DateUtils.parse(month, "yyyy-MM");
        mTvCurrentMonth.setText(month);
        mTvLastMonth.setText(DateUtils.formatLastMonth(date, "yyyy-MM"));
        mTvNextMonth.setText(DateUtils.formatNextMonth(date, "yyyy-MM"));
        // Each call builds a new adapter instead of updating the old one, so every redraw reads
        // ClockInManager's days again.
        calendarAdapter = new ClockInCalendarAdapter(this, month);
        mRvMonthClockIn.setAdapter(calendarAdapter);
    }

    /** After a sync: the calendar again with the synced days, and today's state. */
    void refreshView(String dateStr) {
        // Redraws the month being viewed, which may not be the month of dateStr.
        showMonth(currentMonth);
        boolean clockedToday = ClockInManager.getInstance().isClockedIn(dateStr);
        // Exactly one of the two today boxes is visible, depending on whether dateStr is clocked
        // in.
        mRLClockInFinishHolder.setVisibility(clockedToday ? View.VISIBLE : View.GONE);
        mRLClockInNullHolder.setVisibility(clockedToday ? View.GONE : View.VISIBLE);
        refreshClockInDays();
    }

    /** The streak and the total, in both the today box and the all-days box. */
    void refreshClockInDays() {
        int continuous = ClockInManager.getInstance().getCurrentStreakDays();
        int cumulative = ClockInManager.getInstance().getCumulativeDays();
        mTvClockInFinishContinuous.setText(getString(R.string.clock_in_continuous_days, continuous));
        mTvClockInFinishCumulative.setText(getString(R.string.clock_in_cumulative_days, cumulative));
        mTvClockInAllContinuous.setText(getString(R.string.clock_in_continuous_days, continuous));
        mTvClockInAllCumulative.setText(getString(R.string.clock_in_cumulative_days, cumulative));
    }

    void refreshTonicView() {
        mTvClockInSupplementNum.setText(getString(R.string.clock_in_supplement_num, tonicCardCount));
        // A count of 0 or below picks the no-cards text.
        int desc = tonicCardCount > 0 ? R.string.clock_in_supplement_desc : R.string.clock_in_supplement_none;
        mTvClockInSupplementDesc.setText(desc);
    }

    void refreshScheduleView() {
        // This is the only place that shows the all-days box.
        mRLClockInAllHolder.setVisibility(View.VISIBLE);
        refreshClockInDays();
    }

    /** Today's clock-in went through: the finish box, with the "+1" fading out unless hidden. */
    void showAnimationByToday(boolean supplement) {
        mRLClockInNullHolder.setVisibility(View.GONE);
        mRLClockInFinishHolder.setVisibility(View.VISIBLE);
        mTvClockInFinishTitle.setText(R.string.clock_in_today_done);
        mTvClockInFinishScore.setVisibility(View.VISIBLE);
        // The make-up mark shows only when the clock-in used a make-up chance.
        mTvClockInFinishScoreSupplement.setVisibility(supplement ? View.VISIBLE : View.GONE);
        // Fades from fully opaque to transparent over 1500 ms; ClockInAnimationListener receives
        // the animation's events.
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(1500);
        fade.setAnimationListener(new ClockInAnimationListener(this));
        mTvClockInFinishScore.startAnimation(fade);
        // The calendar is redrawn so today's new clock-in appears in the grid.
        showMonth(currentMonth);
        refreshClockInDays();
    }

    /** Uploads the study records at once on Wi-Fi or where mobile data is allowed, else asks first. */
    void uploadStudyRecords() {
        // On Wi-Fi, or when the setting allows mobile data, the upload starts at once with no
        // question.
        if (NetworkTypeHelper.getNetState() == NetworkType.WIFI || SettingsManager.getInstance().getSetModel().isSyncReocrdWwan()) {
            showDownloadDialog();
            return;
        }
        // Otherwise a confirm dialog asks first. Both buttons dismiss it through DismissThen
        // before running their listener.
        ConfirmDialog dialog = ConfirmDialog.createDialog(this, true);
        dialog.setTitleText(getString(R.string.clock_in_upload_wwan));
        dialog.setCancelListener(new DismissThen(dialog, new ClockInUploadClickListener(this)));
        dialog.setSubmitListener(new DismissThen(dialog, new ClockInSyncClickListener(this)));
        dialog.setOnShowListener(new ClockInDialogShowListener(this));
        dialog.setOnKeyListener(new ClockInDialogKeyListener(this));
        dialog.show();
    }

    /** The study-record upload with its progress (ClockInHandler hears DbSyncManager). */
    void showDownloadDialog() {
        ProgressDialog dialog = new ProgressDialog(this, true);
        dialog.setProgressCallback(new ClockInProgressCallback(this, dialog));
        dialog.setOnDismissListener(new ClockInUploadDismissListener(this));
        dialog.show();
        // needsUpload is cleared as the upload begins.
        needsUpload = false;
        // ClockInHandler gets the progress dialog so it can drive it from DbSyncManager's
        // messages.
        DbSyncManager.getInstance().fetchUploadBucket(this, new ClockInHandler(this, dialog));
    }

    void showRetryDialog() {
        ConfirmDialog dialog = ConfirmDialog.createDialog(this, true);
        dialog.setTitleText(getString(R.string.clock_in_upload_failed));
        dialog.setSubmitListener(new DismissThen(dialog, new ClockInDownloadClickListener(this)));
        // Cancel only closes the dialog, with no retry.
        dialog.setCancelListener(new DismissThen(dialog, null));
        dialog.show();
    }

    void onUploadFinished() {
        syncCompleted = true;
    }

    /** Today's exam of the book, if there is one, read off the main thread. */
    private void loadExam() {
        // The database is read on a new thread; only the result is sent to examHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // exam stays null if the lookup throws, so a failure looks the same as having no
                // exam.
                ExamTestBean exam = null;
                try {
                    exam = new ExamTestDao().getLatestExam(deckId, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message has what 2 and carries the exam, or null, as obj.
                Message msg = examHandler.obtainMessage(2, exam);
                examHandler.sendMessage(msg);
            }
        }).start();
    }

    void refreshExam(ExamTestBean examTest) {
        // No exam hides the banner.
        if (examTest == null) {
            mTvBanner.setVisibility(View.GONE);
            return;
        }
        mTvBanner.setVisibility(View.VISIBLE);
        mTvBanner.setText(R.string.clock_in_exam_banner);
        // The listener keeps this exam, so a tap opens exactly the one shown.
        mTvBanner.setOnClickListener(new ClockInExamClickListener(this, examTest));
    }

    void openExamTest(ExamTestBean examTestBean) {
        ActivityNavigator.openExamTest(this, examTestBean);
    }

    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == mTvLastMonth) {
                // Steps one month back from currentMonth; next month does the same forward.
                // showMonth then updates currentMonth.
                showMonth(DateUtils.formatLastMonth(DateUtils.parse(currentMonth, "yyyy-MM"), "yyyy-MM"));
            } else if (v == mTvNextMonth) {
                showMonth(DateUtils.formatNextMonth(DateUtils.parse(currentMonth, "yyyy-MM"), "yyyy-MM"));
            } else if (v == mTvsShare) {
                // ClockInShareActivity (the picture cards) is not built; the share sheet takes the streak as text.
                Intent intent = new Intent(ClockInActivity.this, OtherShareActivity.class);
                intent.putExtra("title", getString(R.string.clock_in_share_title));
                // The count comes from ClockInManager at the moment of the click.
                intent.putExtra("content", getString(R.string.clock_in_share_text, ClockInManager.getInstance().getCumulativeDays()));
                intent.putExtra("type", ShareType.SHARE_APP.getValue());
                startActivity(intent);
            } else if (v == mTvsReview) {
                new ClockInReviewTask(ClockInActivity.this).execute();
            } else if (v.getId() == R.id.right_text1) {
                startActivity(new Intent(ClockInActivity.this, ClockInIntroduceActivity.class));
            } else if (v == mTvsRestudy) {
                ActivityNavigator.openStudy(ClockInActivity.this, true);
                // Restudy opens the study screen and closes this one.
                finish();
            }
        }
    }

    /** Closes the dialog, then runs the given listener (if any). */
    static class DismissThen implements View.OnClickListener {
        private final ConfirmDialog dialog;
        private final View.OnClickListener then;

        DismissThen(ConfirmDialog dialog, View.OnClickListener then) {
            this.dialog = dialog;
            this.then = then;
        }

        @Override
        public void onClick(View v) {
            // The dialog closes before the wrapped listener runs. A null listener only closes it,
            // as the retry dialog's cancel does.
            dialog.dismiss();
            if (then != null) {
                then.onClick(v);
            }
        }
    }
}
