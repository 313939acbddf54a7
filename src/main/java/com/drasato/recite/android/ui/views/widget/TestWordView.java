/*
 * Shows one word-test question and runs its answer cycle. showNextWord picks an answer widget from
 * the question type: a choice list, a spelling view, a typed-input view or a voice prompt. Taps on
 * this view and callbacks from those widgets record the answer. Loading the next question and
 * submitting results run on the shared executor when one was given. The current question sits in
 * questionResult, which LoadWordTask replaces through loadHandler. Per-question flags and
 * startTime are rearmed by resetState and read when AnswerScorer classifies an answer. Sound comes
 * from a local file or a download, and the matching button animates while it plays.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.study.TestImgShowActivity;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.manager.QuestionManager;
import com.drasato.recite.manager.WrongWordRecordManager;
import com.drasato.recite.service.AnswerScorer;
import com.drasato.recite.model.AnswerResult;
import com.drasato.recite.model.AnswerResult2;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.model.StudyMode;
import com.drasato.recite.login2.ResultCallback;
import com.drasato.recite.models.model.AnswerModel;
import com.drasato.recite.models.model.BriefdefModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.QuestionReslutModel;
import com.drasato.recite.models.vmodel.SpellAnswerModel;
import com.drasato.recite.audio.AudioPlayer;
import com.drasato.recite.audio.SoundEffectPlayer;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.ReviewScheduler;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.download2.SoundDownloadTask;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import com.drasato.recite.util.Logger;

/**
 * 类描述：单词测试视图，根据题型显示选择、拼写、输入等答题方式
 */
@NBSInstrumented
public class TestWordView extends WordExerciseBaseView implements OnClickListener, ResultCallback {
    static String TAG = "TestWordView";
    SoundBtnView soundBtn;
    ImageView wordFileBtn;
    ImageView spellBtn, spellHintBtn;
    TextView wordText2;
    TextView definitionText;
    /**
     * Book id passed to every question load, result submission, wrong-word record and sound path
     * built here.
     */
    int bookId3;
    View progressView;
    LinearLayout resultLayout;
    RelativeLayout answerContainer;
    TextView nextBtn;
    LinearLayout definitionLayout;
    /**
     * Picks ReviewMode.NEW or ReviewMode.REVIEW when LoadWordTask asks for the next question.
     */
    boolean isNew;
    TextView showAnswerBtn;
    /**
     * Background runner for loading and submitting. Every call site checks it for null and then
     * skips the task, and the attribute-set constructor never assigns it.
     */
    ExecutorService executor;
    RoundProgressBar progressBar;
    private View voiceLayout; // 发音显示布局View
    /**
     * Time of the last accepted tap on word_file_btn, in milliseconds; 0 means no tap has been
     * accepted yet.
     */
    private long lastClickTime = 0;
    long elapsedTime = 0L;
    long startMark = -1L;
    long endMark = -1L;

    /**
     * Set by onAnswer and read once by showAllMasteredToast, which clears it after showing the
     * toast.
     */
    private boolean allMastered;
    boolean canAnswer = true;
    boolean unknownSelected;
    boolean answeredRight;

    /**
     * Layout-attribute constructor. It looks up only part of the views that the other constructor
     * finds, and it does not set isNew or executor.
     */
    public TestWordView(Context context, AttributeSet attrs, int bookid) {
        super(context, attrs);
        this.context = context;
        bookId3 = bookid;
        View inflateTaggedView = UiHelper.inflateTaggedView(context, this, ViewSkinType.TestWordView);
        hintView = (TextView) inflateTaggedView.findViewById(R.id.hint_word);

        wordFileBtn = (ImageView) this.findViewById(R.id.word_file_btn);
        wordFileBtn.setOnClickListener(this);
        wordText2 = (TextView) inflateTaggedView.findViewById(R.id.word_text2);
        wordText2.setOnClickListener(this);

        contentText = (TextView) inflateTaggedView.findViewById(R.id.definition_text);
        hintView.setOnClickListener(this);
        resultLayout = (LinearLayout) inflateTaggedView.findViewById(R.id.show_bottom_button_layout);
        answerContainer = (RelativeLayout) inflateTaggedView.findViewById(R.id.answer_container);
        nextBtn = (TextView) inflateTaggedView.findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);

        secondaryButton = (TextView) this.findViewById(R.id.btn_left);
        secondaryButton.setOnClickListener(this);
        soundBtn = (SoundBtnView) this.findViewById(R.id.sound_btn);
        soundBtn.setOnClickListener(this);
        wordText = (TextView) inflateTaggedView.findViewById(R.id.word_text);
        wordText.setOnClickListener(this);
    }

    /**
     * Constructor for the question flow. The executor given here runs every load and submit task
     * this view starts.
     */
    public TestWordView(Context context, boolean isNew, ExecutorService executor, int bookId) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        this.isNew = isNew;
        bookId3 = bookId;
        this.executor = executor;
        View inflateTaggedView = UiHelper.inflateTaggedView(context, this, ViewSkinType.TestWordView);
        progressView = inflateTaggedView.findViewById(R.id.view_progress);
        definitionLayout = (LinearLayout) inflateTaggedView.findViewById(R.id.definiton_text_layout);

        hintView = (TextView) inflateTaggedView.findViewById(R.id.hint_word);

        wordText = (TextView) inflateTaggedView.findViewById(R.id.word_text);
        wordText.setOnClickListener(this);
        definitionText = (TextView) inflateTaggedView.findViewById(R.id.definiton_text);
        definitionText.setOnClickListener(this);

        wordFileBtn = (ImageView) this.findViewById(R.id.word_file_btn);
        wordFileBtn.setOnClickListener(this);
        spellBtn = (ImageView) this.findViewById(R.id.voice_iv);
        spellHintBtn = (ImageView) this.findViewById(R.id.voice_hint_iv);
        voiceLayout = this.findViewById(R.id.voice_layout);
        wordText2 = (TextView) inflateTaggedView.findViewById(R.id.word_text2);
        wordText2.setOnClickListener(this);
        contentText = (TextView) inflateTaggedView.findViewById(R.id.definition_text);
        hintView.setOnClickListener(this);
        resultLayout = (LinearLayout) inflateTaggedView.findViewById(R.id.show_bottom_button_layout);
        answerContainer = (RelativeLayout) inflateTaggedView.findViewById(R.id.answer_container);
        nextBtn = (TextView) inflateTaggedView.findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);

        secondaryButton = (TextView) this.findViewById(R.id.btn_left);
        primaryButton = (TextView) this.findViewById(R.id.btn_right);
        secondaryButton.setOnClickListener(this);
        primaryButton.setOnClickListener(this);

        showAnswerBtn = (TextView) this.findViewById(R.id.show_answer_btn);
        showAnswerBtn.setOnClickListener(this);
        soundBtn = (SoundBtnView) this.findViewById(R.id.sound_btn);
        soundBtn.setOnClickListener(this);
        progressBar = (RoundProgressBar) this.findViewById(R.id.rimage);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Each return path in this method calls onClickEventExit first, so every enter call made
        // here gets its matching exit.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // Hint tap. If the word has a picture file on disk, TestImgShowActivity opens with its
        // path in the "pic_path" extra; otherwise the hint hides and the bottom buttons appear.
        // Both ways set isReviewMode, which is passed to later answer classification.
        if (view.getId() == R.id.hint_word) {
            if (questionResult == null) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // 有图片时跳转到图片显示页，否则显示底部按钮
            boolean isShow = false;
            WordModel wordModel = questionResult.getWordModel();
            if (wordModel != null) {
                String picImgPath = wordModel.getPicImgPath();
                if (!StringUtils.isEmpty(picImgPath)) {
                    File pic = new File(picImgPath);
                    if (pic.exists()) {
                        Intent intent = new Intent(context, TestImgShowActivity.class);
                        intent.putExtra("pic_path", picImgPath);
                        context.startActivity(intent);
                        isShow = true;
                    }
                }
            }
            if (!isShow) {
                view.setVisibility(View.INVISIBLE);
                resultLayout.setVisibility(View.VISIBLE);
            }
            isReviewMode = true;
            AnalyticsTracker.getInstance().onPromptEvent(context);
        } else if (view.getId() == R.id.word_file_btn) {

            // Debounces the listening button. For example, a first tap at 5000 ms is stored; a tap
            // at 5800 (gap 800) is dropped without updating the time; a tap at 6100 (gap 1100)
            // plays and stores 6100.
            if (lastClickTime > 0) {
                long gapTime = System.currentTimeMillis() - lastClickTime;
                if (!(gapTime > 1000)) {
                    Log.e(TAG, " +++++++++++++ gapTime <= 1000 --- ");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                lastClickTime = System.currentTimeMillis();
            } else {
                lastClickTime = System.currentTimeMillis();
            }

            playWordSound(false);
        } else if (view.getId() == R.id.btn_left) { // I Know This Word
            // The analytics event fires before the guards, so it is logged even for a question
            // that is already answered.
            AnalyticsTracker.getInstance().onEvent(this.context, "masteredRecord");
            if (isAnswered()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // 防止重复点击
            if (!canAnswer) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // canAnswer is cleared before the buttons are disabled, so a second tap already queued
            // returns at the check above.
            canAnswer = false;
            this.setBtnEnabled(false);
            markFinished();
            if (isSpellingMode()) {
                // In spelling mode the toast is skipped for the day's last word, because that case
                // is handled later in the flow.
                if (!questionResult.getExamModel().isLastWordToday()) { // 最后全部掌握提示交给下一步处理
                    showErrorToast(questionResult);
                }
            }
            if (isPracticeMode()) {
                SoundEffectPlayer.getInstance().playTertiary();
            }
            // Only this call passes true as the third argument. The fifth argument is correctness
            // here. Elapsed time is in seconds, e.g. startTime 1000 and now 1012 give 12.
            try {
                // 计算结果
                AnswerResult result = AnswerScorer.getInstance().classifyAnswer(false, false, true, DateUtils.currentSeconds() - startTime, true, questionResult.getExamModel().getType(), questionResult.getQuestionModel().getQuestionType()
                        .getType());
                if (executor != null) {
                    executor.execute(new SubmitResultTask(false, 1, bookId3, startTime, questionResult, result));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.btn_right) { // "I don't know this word"
            if (isAnswered()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            this.setBtnEnabled(false);
            markFinished();
            // Only isAnswered guards this branch; canAnswer is neither read nor changed here.
            unknownSelected = true;
            if (isPracticeMode()) {
                SoundEffectPlayer.getInstance().playSecondary();
            }
            AnalyticsTracker.getInstance().onStrangeEvent(this.context);
            if (executor != null) {
                // Submits the fixed UNKOWN result; no timing classification is done for this
                // choice.
                executor.execute(new SubmitResultTask(false, 2, bookId3, startTime, questionResult, AnswerResult.UNKOWN));
            }
        } else if (view.getId() == R.id.next_btn) {
            // Next tap. The answer is classified as not correct, using the current review and
            // retry flags, and submitted at once on the UI thread with the elapsed seconds cast to
            // int.
            if (questionResult != null) {
                // 计算结果
                AnswerResult result = AnswerScorer.getInstance().classifyAnswer(isReviewMode, isRetry, false, DateUtils.currentSeconds() - startTime, false, questionResult.getExamModel().getType(), questionResult.getQuestionModel().getQuestionType()
                        .getType());
                QuestionManager.getInstance().submitAnswer(questionResult, result, (int) (DateUtils.currentSeconds() - startTime), DateUtils.currentSeconds(), bookId3, true);
                // 最后一个词 点击无效
                if (questionResult.getExamModel().isLastWordToday()) {
                    if (!(questionResult.getExamModel().isLastWordToday())) {
                        answerListener.showAnswerResult(questionResult, AnswerResult2.CLICK_TOAST);
                    } else {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                }
            }
        } else if (R.id.sound_btn == view.getId() || R.id.word_text2 == view.getId()) {
            // Plays the word sound with no debounce, unlike word_file_btn.
            playWordSound(false);
        } else if (view == showAnswerBtn) {
            // Reveal tap. onAnswered(true, false) counts a spelling error and shows the same
            // question again as spelling.
            markFinished();
            onAnswered(true, false);
            secondaryButton.setVisibility(View.VISIBLE);
            showAnswerBtn.setVisibility(View.GONE);
        } else if (view == wordText) {
            // wordText is shown only while currentResult holds the last correctly answered
            // question.
            onRightAnswerClick(); // 显示答案
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * 听力题发音按钮的播放动画
     */

    private void startWordFileBtnAnim() {
        // Posts message 0 to animHandler after 50 ms, then plays the skin's listening-button
        // animation, wrapped so it can time itself.
        if (wordFileBtn == null) {
            Logger.info("startWordFileBtnAnim Method word_file = null");
            return;
        }
        animHandler.sendEmptyMessageDelayed(0, 50);
        int resPareseanim = ThemeResolver.resolveResId(SkinResource.answer_word_sound_file_btn_anim);
        AnimationDrawable animation = (AnimationDrawable) this.getResources().getDrawable(resPareseanim);
        TimedAnimationDrawable timedAnimationDrawable = new WordFileAnimation(this, animation);
        wordFileBtn.setImageDrawable(timedAnimationDrawable);
        timedAnimationDrawable.start();
    }

    /**
     * 发音按钮的播放动画
     */

    private void startWordSoundBtnAnim() {
        // Same animation setup for the ordinary sound button, but without the animHandler message.
        if (soundBtn == null) {
            Logger.info("startWordSoundBtnAnim Method wordSound = null");
            return;
        }

        int resPareseanim = ThemeResolver.resolveResId(SkinResource.dancika_fayin_playlist);
        AnimationDrawable animation = (AnimationDrawable) this.getResources().getDrawable(resPareseanim);
        TimedAnimationDrawable timedAnimationDrawable = new SoundBtnAnimation(this, animation);
        soundBtn.setImageDrawable(timedAnimationDrawable);
        timedAnimationDrawable.start();
    }

    private AudioPlayer.CompletionCallback playListener = new AudioPlayer.CompletionCallback() {
        @Override
        public void onCompletion(Object mediaPlayer) {// 播放完毕
            // The null check matters because releaseHandler nulls timerHandler; after that, a late
            // completion posts nothing.
            if (timerHandler != null) {
                timerHandler.sendEmptyMessageDelayed(1, 100);
            }
        }
    };

    /**
     * 播放音
     *
     * @param file
     */
    void playFile(File file, boolean isAutoPlay) {
        // The completion callback is attached after start. Which button animates depends on the
        // question type. With no question model the sound plays without animation.
        AudioPlayer.getInstance().prepareFile(file);
        AudioPlayer.getInstance().start();
        AudioPlayer.getInstance().setCompletionCallback(playListener);
        if (questionResult != null && questionResult.getQuestionModel() != null) {
            StudyMode type = questionResult.getQuestionModel().getQuestionType();
            // VOICE2CH and VOICE2INPUT animate the listening button; every other type animates
            // sound_btn.
            if (type == StudyMode.VOICE2CH || type == StudyMode.VOICE2INPUT) {
                startWordFileBtnAnim();
            } else {
                startWordSoundBtnAnim();
            }
        } else {
            return;
        }
    }

    /**
     * Receives both the questionResult swap and the what-0 message from LoadWordTask on its own
     * thread, in the order they were queued.
     */
    private Handler loadHandler = new TestWordHandler(this);

    /**
     * Stores allMastered so that showAllMasteredToast can show the all-mastered toast once, when
     * the scan list opens.
     */
    public void onAnswer(boolean isAgain, boolean isMaster, boolean isAllMaster) {
        onAnswered(isAgain, isMaster);
        this.allMastered = isAllMaster;
    }

    // 上一题答题完毕，加载下一题，或根据重试重新显示当前题
    @Override
    public void onAnswered(boolean isAgain, boolean isMaster) {

        // A normal answer loads a new question in the background. A retry stays on the current
        // question and redraws it at once.
        if (!isAgain) {
            if (executor != null) {
                executor.execute(new LoadWordTask(isMaster));
            }
        } else {
            // Counts one more spelling error on the exam model, e.g. 0 becomes 1, before the
            // question is redrawn.
            questionResult.getExamModel().setSpellErrorCount(questionResult.getExamModel().getSpellErrorCount() + 1);
            AnswerModel answerModel = questionResult.getQuestionModel();
            List<SpellAnswerModel> list = answerModel.getListSpell();
            // The spelling options go through ReviewScheduler.shuffleList and are stored back, so
            // the retry uses that list.
            ReviewScheduler.shuffleList(list);
            answerModel.setListSpell(list);
            questionResult.setQuestionModel(answerModel);
            showNextWord(isAgain, isMaster);
        }
    }

    /**
     * 内部类 加载单词，用于标记答完当前题，并加载下一个单词
     */
    private class LoadWordTask implements Runnable {
        /**
         * Sent to loadHandler in the what-0 message as a boxed Boolean.
         */
        private boolean isMaster;

        public LoadWordTask(boolean isMaster) {
            this.isMaster = isMaster;
        }

        @Override
        public void run() {
            // This loads on the executor thread; questionResult is replaced on loadHandler's thread
            // just before the what 0 message, which carries isMaster boxed in obj.
            final QuestionReslutModel next = QuestionManager.getInstance().getNextQuestionChecked(bookId3, false, isNew ? ReviewMode.NEW : ReviewMode.REVIEW);
            // The assignment is posted before message 0 is sent, so the handler's queue applies
            // the new question before it handles that message.
            loadHandler.post(new Runnable() {
                @Override
                public void run() {
                    questionResult = next;
                }
            });
            Message message = loadHandler.obtainMessage();
            message.what = 0;
            message.obj = isMaster;
            loadHandler.sendMessage(message);
        }
    }

    // 根据题型显示下一个单词
    void showNextWord(boolean isAgain, boolean isMaster) {
        // With no question loaded, nothing is redrawn and the listener is not told.
        if (questionResult == null) {
            return;
        }
        answerListener.onNextQuestion();
        // Day's last word. If every answer was "mastered" and the activity's setting allows it, a
        // toast for lastResult (the previous question) shows, then message 4 goes to
        // messageHandler after 200 ms. Otherwise the listener is told the day is done.
        if (questionResult.getExamModel().isLastWordToday()) {
            if (isMaster) { // 答案为都会,需要提示
                // The context must be a WordCardListActivity for this cast to work.
                boolean isToastShow = ((WordCardListActivity) context).getMasterChecked();
                if (isToastShow) {
                    showErrorToast(lastResult);
                }
                messageHandler.sendEmptyMessageDelayed(4, 200);
            } else {
                answerListener.onTodayFinished();
            }
            return;
        }
        // 显示扫词列表
        if (questionResult.getExamModel().isShowScanList()) {
            clearAnswerState();
            canAnswer = false;
            answerListener.showScanList();
            showAllMasteredToast();
            return;
        }

        // resetState also restarts startTime, so the time for this question is counted from here.
        this.resetState();
        secondaryButton.setVisibility(View.VISIBLE);
        showAnswerBtn.setVisibility(View.GONE);
        isRetry = false;

        soundBtn.setVisibility(View.VISIBLE);
        definitionText.setVisibility(View.GONE);
        wordText2.setVisibility(View.VISIBLE);

        // Kept so that the last-word toast can refer to this question after questionResult has
        // moved on.
        lastResult = questionResult;
        int phoneticType = this.getPhoneticType();
        wordText2.setVisibility(View.VISIBLE);
        // 重置语音提示
        voiceLayout.setVisibility(View.GONE);
        if (questionResult.getWordModel() == null) {
            return;
        }

        // Hides the sound button when the word has no sound file for the current phonetic type.
        // Later branches may hide it again.
        if (StringUtils.isEmpty(questionResult.getWordModel().getSoundFile(phoneticType))) {
            soundBtn.setVisibility(View.GONE);
        } else {
            soundBtn.setVisibility(View.VISIBLE);
        }

        // A retry changes the stored question type to CH2SPELL, so the question stays a spelling
        // question from now on.
        if (isAgain) { // 重试 则修改当前显示类型
            questionResult.getQuestionModel().setQuestionType(StudyMode.CH2SPELL);
        }
        wordText2.setText(questionResult.getWordModel().getWord());
        updateHint(); // 显示 文字提示
        StudyMode type = questionResult.getQuestionModel().getQuestionType();
        applyTypeface(type);
        // CH2EN shows the definition plus choices; EN2CH shows the word, auto-plays and shows
        // choices; VOICE2CH shows the voice layout plus choices. Spelling and both input types
        // build their own widgets below. Any other type keeps the previous answer view.
        if (type == StudyMode.CH2EN) {
            showDefinition();
            showTextAnswer();
        } else if (type == StudyMode.EN2CH) {
            wordText2.setText(questionResult.getWordModel().getWord());
            definitionText.setVisibility(View.GONE);
            wordText2.setVisibility(View.VISIBLE);
            autoPlayIfEnabled();
            showTextAnswer();
        } else if (type == StudyMode.VOICE2CH) {

            showVoiceAnswer();
            showTextAnswer();

        } else if (type == StudyMode.CH2SPELL) {
            showSpellView(questionResult.getQuestionModel().getListSpell(), questionResult.getWordModel().getWord()); // 拼写模式
            showDefinition(); // 定义
        } else if (type == StudyMode.CH2INPUT) {
            showDefinition();
            // The input views report through answerResultListener, whereas the choice list calls
            // back into this view through onResult.
            answerTypeView = new AnswerCH2InputView(getContext());
            ((AnswerCH2InputView) answerTypeView).setAnswerResultListener(answerResultListener);
            ((AnswerCH2InputView) answerTypeView).setRightAnswer(questionResult.getWordModel());
            answerContainer.removeAllViews();
            answerContainer.addView(answerTypeView);
        } else if (type == StudyMode.VOICE2INPUT) {
            answerTypeView = new AnswerVocie2InputView(getContext());
            ((AnswerVocie2InputView) answerTypeView).setAnswerResultListener(answerResultListener);
            ((AnswerVocie2InputView) answerTypeView).setRightAnswer(questionResult.getWordModel());
            answerContainer.removeAllViews();
            answerContainer.addView(answerTypeView);
            showVoiceAnswer();
        }
        // The word row shows only when a correct earlier answer is held to reopen.
        progressView.setVisibility(View.VISIBLE);
        if (wordText != null) {
            if (currentResult == null) {
                wordText.setVisibility(View.GONE);
            } else {
                wordText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void applyTypeface(StudyMode type) {
        wordText2.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Fills the answer area with a centred choice list for the current question. It registers this
     * view as the answer listener, so a choice reaches onResult and then handleAnswer2.
     */
    private void showTextAnswer() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        answerTypeView = new AnswerTextView(context, this);
        ((AnswerTextView) answerTypeView).setResurce(questionResult);
        answerContainer.removeAllViews();
        ((AnswerTextView) answerTypeView).setOnAnswerLisener(TestWordView.this);
        answerContainer.addView(answerTypeView, params);
    }

    /**
     * Always hides the sound button. With no brief definitions it returns early; because
     * showNextWord has already hidden definitionText and shown wordText2, the word stays on
     * screen.
     */
    private void showDefinition() {
        soundBtn.setVisibility(View.GONE);
        List<BriefdefModel> models = questionResult.getWordModel().getBriefdefModels();
        if (ListUtils.isEmpty(models)) {
            return;
        }
        String definition = BriefdefModel.getAnswerDefinition(models);
        definitionText.setText(definition);
        definitionText.setVisibility(View.VISIBLE);
        wordText2.setVisibility(View.GONE);
    }

    /**
     * Voice-prompt layout: word, definition and sound button are hidden and the voice layout is
     * shown, then the sound may auto-play.
     */
    private void showVoiceAnswer() {
        soundBtn.setVisibility(View.GONE);
        definitionText.setVisibility(View.GONE);
        wordText2.setVisibility(View.GONE);
        wordText2.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.VISIBLE);
        autoPlayIfEnabled();
    }

    final void autoPlayIfEnabled() {
        if (context == null) {
            return;
        }
        // Reads the auto-play setting from the host, which must be a WordCardListActivity.
        boolean isAutoPlay = ((WordCardListActivity) context).getAnswerAutoPlay();
        if (isAutoPlay == false) {
            return;
        }
        playWordSound(true);
    }

    /**
     * 播放音文，文件存在，判断是否更新 不存在，重新下载
     */
    private void playWordSound(boolean isAutoPlay) {
        // Plays the current word's sound. Nothing plays without a word or question model, or for
        // CH2EN, CH2SPELL and CH2INPUT.
        if (questionResult == null || questionResult.getWordModel() == null) {
            Logger.info("TestWordView playSound error: " + questionResult);
            return;
        }
        if (questionResult.getQuestionModel() == null) {
            return;
        }
        StudyMode qType = questionResult.getQuestionModel().getQuestionType();
        if ((qType == StudyMode.CH2EN)) { // 中->英(选词),不再进行音文播放
            return;
        }
        if (qType == StudyMode.CH2SPELL) {// 中->拼写
            return;
        }
        if (qType == StudyMode.CH2INPUT) {// 中->打字
            return;
        }

        int phoneticType = this.getPhoneticType();
        // The local path comes from the word's sound file name for the phonetic type, the resource
        // type, the book id and the word id.
        String file = FileUtils2.getWordFilePath(questionResult.getWordModel().getSoundFile(phoneticType),
                ResourceType.VOICE, bookId3, questionResult.getWordModel().getId());
        File soundfile = new File(file);

        // A local file is replayed unless the word's dlStatus is 2 and the network is up; then it
        // is downloaded again. For example, dlStatus 2 while offline plays the local copy.
        if (soundfile.exists()) { // 存在，判断是否更新
            boolean b = false;
            if (questionResult.getWordModel().getDlStatus() == 2) {
                b = true;
            }
            if (b && NetworkTypeHelper.isConnected(context)) {
                downloadAndPlay(file, isAutoPlay);
            } else {
                playFile(soundfile, isAutoPlay);
            }
        } else { // 文件不存在，重新下载
            downloadAndPlay(file, isAutoPlay);
        }
    }

    /**
     * 增加参数 标记是否是自动播放
     *
     * @param b
     */
    private void downloadAndPlay(String file, boolean b) {
        // When offline, a manual play shows the network toast and stops; an auto-play skips this
        // check and still starts the task.
        int type = getPhoneticType();
        if ((!NetworkTypeHelper.isConnected(context)) && !b) { // 判断网络是否连接,连接后才下载
            UiHelper.showLayoutToastById(R.string.network_not_available);
            return;
        }
        // The task's arguments are the URL (help URL base plus sound file name) and the local
        // target path. AudioPlayCallback is given this view and the auto-play flag.
        SoundDownloadTask sDownloadTask = new SoundDownloadTask(new AudioPlayCallback(this, b));
        NBSAsyncTaskInstrumentation.execute(sDownloadTask,
                new String[]{DomainConfig.getInstance().getHelpUrl() + questionResult.getWordModel().getSoundFile(type), file});
    }

    // 防止多点触屏引起的重复选择
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With two or more pointers the event is refused and not passed to children, and the
        // choice list's highlight colours are reset. A second finger therefore cannot press a
        // second choice.
        if (ev.getPointerCount() > 1) {
            if (answerTypeView != null && answerTypeView instanceof AnswerTextView) {
                ((AnswerTextView) answerTypeView).resetTitleColors();
            }
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setAnswerEnable(boolean isEnable) {
        if (answerTypeView != null && answerTypeView instanceof AnswerTextView) {
            ((AnswerTextView) answerTypeView).setEnabled(isEnable);
        }
    }

    /**
     * Rearms the per-question state: finished, review and retry flags, exercise index, answer
     * guard and start time. It also enables the buttons, hides the bottom button row and the word
     * row, and unchecks the old answer view.
     */
    private void resetState() {
        isFinished = false;
        canAnswer = true;
        exerciseIndex = 0;
        isReviewMode = false;
        unknownSelected = false;
        isRetry = false;
        startTime = DateUtils.currentSeconds();
        this.setBtnEnabled(true);
        resultLayout.setVisibility(View.INVISIBLE); // 隐藏上下按钮
        primaryButton.setVisibility(View.VISIBLE);
        wordText.setVisibility(View.GONE);
        if (answerTypeView != null) {
            answerTypeView.setChecked(false);
        }
    }

    /**
     * 显示拼写题
     *
     * @param data
     * @param rightWord
     */
    public void showSpellView(List<SpellAnswerModel> data, String rightWord) {
        // The practice-mode flag is read once here and fixed into the spelling listener for this
        // question.
        boolean b = isPracticeMode();
        answerTypeView = new SpellView(context, rightWord);
        ((SpellView) answerTypeView).setRes(data);
        ((SpellView) answerTypeView).setLisener(new TestWordSpellListener(TestWordView.this, b));
        answerContainer.removeAllViews();
        answerContainer.addView(answerTypeView);
    }

    /**
     * animHandler gets message 0 from startWordFileBtnAnim; timerHandler gets message 1 from
     * playListener. releaseHandler clears both.
     */
    Handler animHandler = new TestWordProgressHandler(this);// 设置动画结束监听
    Handler timerHandler = new ResetProgressHandler2(this);

    @Override
    public void onResult(boolean result, int wrongWordId) {
        handleAnswer2(result, wrongWordId);
    }

    /**
     * Given to the typed-input views in place of this view's onResult.
     */
    private ResultListener answerResultListener = new TestWordResultForwarder(this);

    /**
     * Single-argument result callback used by the typed-input views.
     */
    public interface ResultListener {
        /**
         * 提交每道题的正确或错误结果
         *
         * @param result
         */
        void onResult(boolean result);
    }

    /**
     * Core answer handling. It keeps a correct question for reopening, records wrong picks for
     * choice-type questions, then branches on new versus review words and on correctness.
     */
    private void handleAnswer2(boolean isRight, int wrongWordId) {
        Logger.info("回答" + startTime);
        Logger.info("回答" + (DateUtils.currentSeconds() - startTime));
        boolean isPractice = isPracticeMode();
        markFinished();
        answerContainer.setEnabled(true);
        if (questionResult == null) {
            return;
        }
        if (isRight) {
            // Kept so that tapping the word row later reopens this answer.
            currentResult = questionResult;
        } else {
            clearAnswerState();
        }
        int wordId = -1;
        if (questionResult.getWordModel() != null) {
            wordId = questionResult.getWordModel().getId();
        }
        // EN2CH is the default when the question model is missing, which also allows a wrong-word
        // record.
        StudyMode type = StudyMode.EN2CH;
        if (questionResult.getQuestionModel() != null) {
            type = questionResult.getQuestionModel().getQuestionType();
        }
        boolean isNeedWrongWord = false;
        // Wrong choices are recorded only for the three choice-based types, and only when a wrong
        // word id was supplied.
        if ((type == StudyMode.EN2CH || type == StudyMode.CH2EN || type == StudyMode.VOICE2CH)) {
            isNeedWrongWord = true;
        }
        if (isNeedWrongWord) { // 添加到错词表中
            if (!isRight && wrongWordId != -1) { // 答案错
                WrongWordRecordManager.getInstance().addWrongWordRecord(bookId3, wordId, wrongWordId);
            }
        }

        // New word: a right answer loads the next question unless it is the day's last word; a
        // wrong one shows NEW_WRONG and goes on to submission. Review word: a right answer queues
        // the load and returns even without an executor; a wrong one shows REVIEW_WRONG.
        if (questionResult.getExamModel().getType() == ReviewMode.NEW.getType()) {// 新词
            if (isRight) {

                if (questionResult.getExamModel().isLastWordToday()) { // 最后一个单词不再处理
                    return;
                }
                if (executor != null) {
                    executor.execute(new ResultRunnable(false, bookId3));
                    return;
                }
            } else {
                if (questionResult.getExamModel().isLastWordToday()) { // 最后一个单词不再显示提示
                    return;
                }
                answerListener.showAnswerResult(questionResult, AnswerResult2.NEW_WRONG);
            }
        } else {
            if (isRight) {
                if (executor != null) {
                    executor.execute(new ResultRunnable(false, bookId3));
                }
                return;// 正确也直接显示下一题
            } else {
                if (questionResult.getExamModel().isLastWordToday()) { // 最后一个单词不再显示复习提示
                    return;
                }
                answerListener.showAnswerResult(questionResult, AnswerResult2.REVIEW_WRONG);
            }
        }
        // 计算并提交答题结果
        Logger.info("回答是否正确" + isRight);
        // Reached for wrong answers that are not the day's last word, and for a right new-word
        // answer only when executor is null. Example: a wrong review answer is classified with
        // correctness false and queued as an AnswerResultRunnable.
        AnswerResult result = AnswerScorer.getInstance().classifyAnswer(isReviewMode, isRetry, false, DateUtils.currentSeconds() - startTime, isRight, questionResult.getExamModel().getType(), questionResult.getQuestionModel()
                .getQuestionType().getType());
        Logger.info("=just=" + result.getSituation());
        if (executor != null) {

            executor.execute(new AnswerResultRunnable(false, questionResult, result, bookId3));
        }
    }

    /**
     * One-shot toast; clearing the flag first stops it from showing again for the same session.
     */
    private void showAllMasteredToast() {
        if (this.allMastered) {
            this.allMastered = false;
            UiHelper.showLongResourceToastOnce(R.string.session_full_mastered);
        }
    }

    private void onRightAnswerClick() {
        if (this.wordText == null) {
            return;
        }
        if (currentResult != null) {
            // Always reopens the answer as NEW_RIGHT, for review words as well.
            answerListener.showAnswerResult(currentResult, AnswerResult2.NEW_RIGHT); // 点击查看答案
        }
    }

    /**
     * Drops the held correct answer and hides the row that would reopen it.
     */
    final void clearAnswerState() {
        currentResult = null;
        if (wordText != null) {
            wordText.setVisibility(View.GONE);
        }
    }

    @Override
    public void releaseHandler() {
        // Pending animation and timer messages are removed before the handlers are nulled. After
        // this, playListener posts nothing.
        super.releaseHandler();

        animHandler.removeMessages(0);
        animHandler = null;
        timerHandler.removeMessages(1);
        timerHandler = null;
    }

}
