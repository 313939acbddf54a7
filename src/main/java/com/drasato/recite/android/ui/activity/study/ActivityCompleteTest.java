/*
 * Shows the screen after a new-word or review session ends, and offers a share button, a follow-up
 * exam or review, a course link and a banner. onCreate reads two mode flags, binds the views and
 * starts loading: a banner request runs while a background thread calls fetchExamTest. That method
 * reports the session end to DeckService, fills the deck counts and picks nextAction, then posts
 * the chosen exam test to messageHandler. onDataLoaded then sets the title and the continue button
 * on the main thread. onResume recounts unfinished video sets to pick learnActionType, which the
 * shared onClick reads when the learn text is tapped.
 */
package com.drasato.recite.android.ui.activity.study;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.util.Logger;
import app.core.base.data.cache.SystemCache;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.android.service.ServiceDbUnload;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.PlanAction;
import com.drasato.recite.model.UmengEvent;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.service.VideoRecordManager;
import com.drasato.recite.service.VideoSetManager;
import com.drasato.recite.exam.logic.TeamSyncManager;
import com.drasato.recite.exam.logic.ExamTestManager;
import com.drasato.recite.manager.UiEventFacade;
import com.drasato.recite.manager.HomeContentApi;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.service.VideoApi;
import com.drasato.recite.models.model.examtest.ExamTestBean;
import com.drasato.recite.models.model.team.TeamInfoBean;
import com.drasato.recite.models.vmodel.BannerModel;
import com.drasato.recite.models.vmodel.VideoSetRecordModel;
import com.drasato.recite.models.vmodel.VideoWordsModel;
import com.drasato.recite.dbsync.AppHelper;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.utils.app.AppContextHolder;

import java.io.Serializable;
import java.util.List;

/**
 * 学习结束后的操作
 */
public class ActivityCompleteTest extends BaseActivity implements OnClickListener {

    private ImageView testIcon;
    private View layoutFinishTop;
    private TextView titleText, bannerText, learnText;
    private Button continueButton, okButton;
    /**
     * Set only in new-word mode when the deck is complete, the only case in which showFinishedDeck
     * reads it.
     */
    private String deckName;
    private int totalCount;
    /**
     * learnedCount and wordCount are filled on the worker thread by fetchExamTest, before
     * chooseExamTest reads them.
     */
    private int learnedCount;
    private int wordCount;
    private int deckId;
    private boolean isNewWordMode;
    private boolean isFromWordCard;
    /**
     * Computed only in new-word mode; after a review session it stays false.
     */
    private boolean isBookComplete;
    /**
     * First operation from the banner response; it stays null until a success, so banner taps do
     * nothing before then.
     */
    private BannerModel.Operation bannerOperation;
    /**
     * Set only when exactly one unfinished video set exists; VideoWordsCallback reads its id to
     * open playback.
     */
    private VideoSetRecordModel videoSetRecord;
    /**
     * STAGE, EVERYDAY and REVIEW are the values nextAction can take; its default of 0 means no
     * follow-up and hides the continue button.
     */
    private final int STAGE = 1;
    private final int EVERYDAY = 2;
    private final int REVIEW = 3;
    /**
     * MSG_START_LOADING is sent before loading starts, but handleMessage has a case only for
     * MSG_LOADING_FINISHED.
     */
    private final int MSG_START_LOADING = 1;
    private final int MSG_LOADING_FINISHED = 2;
    /**
     * Written on the worker thread by isTeamUser and chooseExamTest, and read on the main thread
     * only after the finish message arrives.
     */
    private int nextAction;
    /**
     * 0 until onResume runs; 1 means a new course, 2 one unfinished video set, 3 several
     * unfinished sets.
     */
    private int learnActionType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ThemeResolver.resolveResId(ThemeResource.ActivityCompleteTest));
        // Both flags are read before initViews and startDataLoad, because the ok button listener
        // and fetchExamTest depend on them.
        isNewWordMode = getIntent().getBooleanExtra("isNewWord", false);
        isFromWordCard = getIntent().getBooleanExtra("isFromWordCard", false);
        initViews();
        startDataLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounted on every resume, so the learn text reflects progress made in a course opened
        // from this screen.
        updateLearnText();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        testIcon = (ImageView) findViewById(R.id.test_icon);
        layoutFinishTop = findViewById(R.id.layout_finish_top);
        titleText = (TextView) findViewById(R.id.test_title);

        bannerText = (TextView) findViewById(R.id.test_banner);
        bannerText.setOnClickListener(this);

        learnText = (TextView) findViewById(R.id.test_happen_learn);
        learnText.setOnClickListener(this);

        okButton = (Button) findViewById(R.id.ok_bt);
        continueButton = (Button) findViewById(R.id.continue_bt);
        // Works as a two-state button: the first tap while online opens the share screen and
        // relabels the button as back, and the next tap closes this screen.
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no connection the share screen is skipped and the activity simply closes.
                if (NetworkTypeHelper.getState() == NetworkType.NO_CONNECT) {
                    ActivityCompleteTest.this.finish();
                    return;
                }
                // The button's current label is the only state telling the first tap from the
                // second.
                if (okButton.getText() != null && okButton.getText().equals(getResources().getString(R.string.back))) {
                    ActivityCompleteTest.this.finish();
                    return;
                }
                okButton.setText(getResources().getString(R.string.back));
                okButton.setBackgroundColor(getResources().getColor(R.color.color_a0a0a0));
                Intent intent = new Intent(ActivityCompleteTest.this, com.drasato.recite.android.ui.activity.share.StudyShareActivity.class);
                intent.putExtra("isNewComplete", isNewWordMode);

                // Outside the word-card flow the share screen is started with request code 0, so
                // onActivityResult can close this screen when it returns RESULT_OK.
                if (isFromWordCard) {
                    startActivity(intent);
                } else {
                    startActivityForResult(intent, 0);
                }
            }
        });
    }

    /**
     * 显示Deck已经学完的文字
     *
     * @param deckId 词书ID
     */
    private void showFinishedDeck(int deckId) {
        layoutFinishTop.setBackgroundColor(getResources().getColor(R.color.color_faf1c9));
        testIcon.setImageResource(R.drawable.test_all_finished);
        // Joins two formatted strings, the deck name first and then the learned and total counts,
        // for example 3000 of 3000 words.
        String titleString = String.format(getString(R.string.test_complete_deck), deckName) + String.format(getString(R.string.test_complete_count), learnedCount, totalCount);
        titleText.setText(titleString);
        titleText.setTextColor(getResources().getColor(R.color.color_c78e06));
    }

    /**
     * 设置阶段测试按钮
     *
     * @param test 测试
     */
    void setupContinueButton(final ExamTestBean test) {
        // Called once from onDataLoaded, after nextAction has been decided on the worker thread.
        if (continueButton == null) {
            return;
        }

        if (nextAction <= 0) {
            continueButton.setVisibility(View.GONE);
            return;
        }

        if (nextAction == REVIEW) {
            continueButton.setText(R.string.continue_review);
        } else if (nextAction == EVERYDAY) {
            continueButton.setText(R.string.everyday_examtest);
        } else if (nextAction == STAGE) {
            continueButton.setText(R.string.stage_examtest);
        }

        continueButton.setVisibility(View.VISIBLE);
        // nextAction is read at tap time, and the activity finishes after every tap, even when no
        // exam test could be opened.
        continueButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nextAction == EVERYDAY) {
                    EventTracker.getInstance().trackEvent(ActivityCompleteTest.this, "studyFinishDayTest");
                    if (test != null) {
                        ActivityNavigator.openExamTest(ActivityCompleteTest.this, test);
                    }
                } else if (nextAction == STAGE) {
                    EventTracker.getInstance().trackEvent(ActivityCompleteTest.this, "studyFinishStageTest");
                    if (test != null) {
                        ActivityNavigator.openExamTest(ActivityCompleteTest.this, test);
                    }
                } else if (nextAction == REVIEW) {
                    EventTracker.getInstance().trackEvent(ActivityCompleteTest.this, "continueReviewButton");
                    // Loads more reviews when DeckService reports more, otherwise refreshes the
                    // review list, and then reopens the study screen.
                    if (DeckService.getInstance().hasMoreReview()) {
                        DeckService.getInstance().requestReview(PlanAction.LoadMoreReview, AppContextHolder.getCurrentId());
                    } else {
                        DeckService.getInstance().requestReview(PlanAction.RefreshReview, AppContextHolder.getCurrentId());
                    }
                    ActivityNavigator.openStudy(ActivityCompleteTest.this, false);
                }
                finish();
            }
        });
    }

    /**
     * 获取考试信息
     *
     * @return 考试信息
     */
    private ExamTestBean fetchExamTest() {
        // Runs on the worker thread; the counts read here feed chooseExamTest and the
        // finished-deck title.
        deckId = DeckService.getInstance().getCurrentDeckId();
        learnedCount = DeckService.getInstance().getLearnedCount(deckId);
        wordCount = DeckService.getInstance().getWordCount(deckId);

        // New-word mode reports TestEndNew, sets the new-word completion flag to 1 and checks
        // whether the whole deck is done; review mode reports TestEndReview only.
        if (isNewWordMode) {
            DeckService.getInstance().requestReview(PlanAction.TestEndNew, DeckService.getInstance().getCurrentDeckId());
            DeckService.getInstance().setNewWordCompleteFlag(1);

            isBookComplete = DeckService.getInstance().isDeckComplete(deckId);
            if (isBookComplete) {
                deckName = DeckService.getInstance().getDeckName();
                totalCount = DeckService.getInstance().getTotalCount();
            }
        } else {
            DeckService.getInstance().requestReview(PlanAction.TestEndReview, DeckService.getInstance().getCurrentDeckId());
        }

        ExamTestBean test;
        // For a team deck the team's test record of type 1 is used. If its level is empty,
        // isTeamUser sets EVERYDAY and keeps it; if it has a level, the stage logic decides
        // instead. When the team has no such record, null is returned and nextAction stays 0.
        final TeamInfoBean teamInfo = TeamSyncManager.getInstance().getTeamInfo(deckId);
        if (teamInfo != null) {
            test = ExamTestManager.getInstance().getTestRecordByType(teamInfo.getTeamId(), 1);
            if (test != null && !isTeamUser(test)) {
                test = chooseExamTest();
            }
        } else {
            test = chooseExamTest();
        }
        return test;
    }

    /**
     * Besides answering, this sets nextAction to EVERYDAY when the test's level is empty.
     */
    private boolean isTeamUser(ExamTestBean test) {
        if (StringUtils.isEmpty(test.getLevel())) {
            nextAction = EVERYDAY;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stage tests need at least 500 words in the deck and a stage above 0 from calcStage.
     * Otherwise only the review follow-up is considered, so with wordCount 400 the method returns
     * null and sets REVIEW only if reviews are pending.
     */
    private ExamTestBean chooseExamTest() {
        ExamTestBean test = null;
        boolean canExam = wordCount >= 500;
        int level = ExamTestManager.getInstance().calcStage(learnedCount, wordCount);
        if (level > 0 && canExam) {
            test = ExamTestManager.getInstance().getTestRecord(deckId, level, 0);
            // With no record for this stage, records for every earlier stage are created first and
            // then one for this stage; for stage 3 that means stages 1, 2 and then 3, before the
            // record is read again.
            if (test == null) {
                nextAction = STAGE;
                //先及时补发已经满足测试条件但未测试的阶段测试
                int lower = level - 1;
                if (lower > 0) {
                    for (int i = 1; i <= lower; i++) {
                        ExamTestManager.getInstance().createTestIfMissing(deckId, i);
                    }
                }

                ExamTestManager.getInstance().createTestIfMissing(deckId, level);
                test = ExamTestManager.getInstance().getTestRecord(deckId, level, 0);
                // Writes the have_new_exam_test cache entry with the value true, marking that a
                // new exam test was created.
                SystemCache.getInstance().put("true", "have_new_exam_test", this);
            } else if (StringUtils.isEmpty(test.getLevel())) {
                nextAction = STAGE;
            } else if (DeckService.getInstance().getPendingReviewCount() > 0) {
                nextAction = REVIEW;
            }
        } else {
            if (DeckService.getInstance().getPendingReviewCount() > 0) {
                nextAction = REVIEW;
            }
        }
        return test;
    }

    private void startDataLoad() {
        loadBanner();
        EventTracker.getInstance().trackEvent(this, "decktodayfinish");
        AppHelper.scheduleUpdate(ApplicationRecite.getInstance().getApplicationContext(), true);
        // The DeckService and exam work in fetchExamTest runs off the main thread, and its result
        // returns through messageHandler.
        new Thread(new DataLoadRunnable()).start();
    }

    private class DataLoadRunnable implements Runnable {
        @Override
        public void run() {
            messageHandler.sendEmptyMessage(MSG_START_LOADING);
            ExamTestBean test = fetchExamTest();
            // The message carries the chosen test in obj, which may be null when no exam applies.
            Message message = messageHandler.obtainMessage();
            message.obj = test;
            message.what = MSG_LOADING_FINISHED;
            messageHandler.sendMessage(message);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOADING_FINISHED:
                    Logger.info("mylog", "=========ActivityCompleteTest===========数据加载完毕==================");
                    ExamTestBean test = null;
                    if (msg.obj != null) {
                        test = (ExamTestBean) msg.obj;
                    }
                    onDataLoaded(test);
                    break;
            }
        }
    };

    private void onDataLoaded(ExamTestBean test) {
        // Only the word-card flow dispatches SCHEDULE_COMPLETE, and later BOOK_COMPLETE together
        // with starting ServiceDbUnload.
        if (isFromWordCard) {
            UiEventFacade.getInstance().dispatch(true, this, UmengEvent.SCHEDULE_COMPLETE, deckId);
        }
        //普通背词——显示结果
        if (isNewWordMode) {
            EventTracker.getInstance().trackEvent(this, "finishStudy");
            // The generic title is set first; showFinishedDeck replaces it when the whole deck is
            // complete.
            titleText.setText(R.string.complete_study_desc);
            if (isBookComplete) {
                showFinishedDeck(deckId);
                if (isFromWordCard) {
                    UiEventFacade.getInstance().dispatch(true, this, UmengEvent.BOOK_COMPLETE);
                    startService(new Intent(this, ServiceDbUnload.class));
                }
            }
        } else {
            EventTracker.getInstance().trackEvent(this, "finishReview");
            titleText.setText(R.string.complete_review_desc);
        }
        setupContinueButton(test);
    }

    private void updateLearnText() {
        int count = countUnfinishedVideoSets();
        // With one unfinished set the text names it, but only if the name is non-empty; otherwise
        // the text and learnActionType keep their earlier values.
        if (count == 1) {
            videoSetRecord = findUnfinishedVideoSet();
            if (!TextUtils.isEmpty(videoSetRecord.getVideoSetName())) {
                String format = getResources().getString(R.string.unfinished_course_learn_right_now);
                learnText.setText(String.format(format, videoSetRecord.getVideoSetName()));
                learnActionType = 2;
            }
        } else if (count > 1) {
            // With several unfinished sets the text shows their count; with none it invites the
            // user to a new course.
            String format = getResources().getString(R.string.has_more_unfinished_course_learn_right_now);
            learnText.setText(String.format(format, count));
            learnActionType = 3;
        } else {
            String format = getResources().getString(R.string.has_new_course_learn_right_now);
            learnText.setText(format);
            learnActionType = 1;
        }
    }

    /**
     * Requests banner type 3 for the current deck. A thrown exception is only logged, leaving the
     * banner view as the layout defined it.
     */
    private void loadBanner() {
        try {
            HomeContentApi.getInstance().requestBanner(3,
                    DeckService.getInstance().getCurrentDeckId(),
                    new BannerCallback());
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * A set counts when its total is nonzero and above its finished count; for example, total 20
     * with 12 finished counts, while a total of 0 never counts.
     */
    public int countUnfinishedVideoSets() {
        int count = 0;

        VideoSetManager studyRecorder = VideoSetManager.getInstance();
        List<VideoSetRecordModel> videoSetRecords = studyRecorder.getVideoSetRecords();
        for (VideoSetRecordModel videoSetRecord : videoSetRecords) {
            int totalCount = videoSetRecord.getTotalnumber();
            int finishedCount = VideoRecordManager.getInstance().getFinishedCount(videoSetRecord.getVideoSetid());

            if (totalCount != 0 && totalCount > finishedCount) {
                count++;
            }
        }

        return count;
    }

    /**
     * Applies the same test as countUnfinishedVideoSets and returns the first match in list order,
     * or null when none matches.
     */
    public VideoSetRecordModel findUnfinishedVideoSet() {
        VideoSetManager studyRecorder = VideoSetManager.getInstance();
        VideoSetRecordModel videoSetRecord = null;

        List<VideoSetRecordModel> videoSetRecords = studyRecorder.getVideoSetRecords();
        for (VideoSetRecordModel record : videoSetRecords) {
            int totalCount = record.getTotalnumber();
            int finishedCount = VideoRecordManager.getInstance().getFinishedCount(record.getVideoSetid());

            if (totalCount != 0 && totalCount > finishedCount) {
                videoSetRecord = record;
                break;
            }
        }

        return videoSetRecord;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from the ok button's share screen, and a RESULT_OK there closes
        // this screen as well.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    ActivityCompleteTest.this.finish();
                }
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.test_happen_learn:
                if (learnActionType == 1) {
                    // Broadcasts MainActivity.TAB_FIND_CONTENT_ACTION and closes this screen.
                    Intent intent = new Intent(MainActivity.TAB_FIND_CONTENT_ACTION);
                    sendBroadcast(intent);
                    this.finish();
                } else if (learnActionType == 2) { //跳转课程页面
                    if (videoSetRecord != null) {
                        try {
                        // Only requests the set's video words here; VideoWordsCallback opens
                        // playback once they arrive.
                        VideoApi.getInstance().requestVideoWords(0, 1, new VideoWordsCallback(), videoSetRecord.getVideoSetid());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (learnActionType == 3) { // 跳转课程列表页
                    ActivityNavigator.openCourseSelect(this);
                }
                break;
            case R.id.test_banner:
                if (bannerOperation != null) {
                    // Passes the stored banner operation's fields on, with its type converted to a
                    // string.
                    ActivityNavigator.handleOperation(bannerOperation.getSourceId(),
                            bannerOperation.getProductID(),
                            bannerOperation.getTagName(),
                            bannerOperation.getRequestUrl(),
                            bannerOperation.getType() + "",
                            this);
                }
                break;
        }
    }

    private class VideoWordsCallback implements RequestCallback {

        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable serializable) {
            VideoWordsModel videoWordsModel = (VideoWordsModel) serializable;
            if (videoWordsModel != null) {
                // Opens playback for the stored set, passing whether the returned data type equals
                // 1.
                ActivityNavigator.openVideoPlay(ActivityCompleteTest.this, videoSetRecord.getVideoSetid(), videoWordsModel.getData().getType() == 1, 0, null, false, 0);
            }
        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onJson(String result) {

        }

        @Override
        public void onError(Exception error) {
            // Shows the get_info_fail message and stays on this screen.
            UiHelper.show(R.string.get_info_fail);
        }
    }

    private class BannerCallback implements RequestCallback {

        @Override
        public void onStart2() {

        }

        @Override
        public void onSuccess(Serializable entity) {
            BannerModel bannerModel = (BannerModel) entity;
            // Only the first operation is kept; a null or empty list hides the banner.
            List<BannerModel.Operation> operations = bannerModel.getData().getOperations();
            if (operations != null && operations.size() > 0) {
                bannerOperation = operations.get(0);
                bannerText.setText(bannerOperation.getContent());
                bannerText.setVisibility(View.VISIBLE);
            } else {
                bannerText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onJson(String result) {

        }

        @Override
        public void onError(Exception error) {
            // Any request error hides the banner.
            bannerText.setVisibility(View.GONE);
        }
    }

}
