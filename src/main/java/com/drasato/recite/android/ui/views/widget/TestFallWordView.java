/*
 * Shows one retest question for a word the learner previously failed, and forwards each outcome to
 * a FallWordCallback host. showQuestion picks an answer widget by the question's StudyMode and
 * puts it in answerContainer. Results come back through onResult, answerResultListener or the
 * spell listener; button clicks in onClick are mapped to a WordStatus and passed to the listener
 * registered with setAl. playSound finds the word's audio file locally, downloads it when it is
 * missing or flagged for update, then plays it and animates either the word-file button or the
 * speaker button. questionResult holds the current question and currentResult the previous one;
 * setAl must be called before any answer can be reported.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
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
import com.drasato.recite.android.ui.activity.study.ActivityFallibility;
import com.drasato.recite.android.ui.activity.study.TestImgShowActivity;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.model.StudyMode;
import com.drasato.recite.model.WordStatus;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.manager.WrongWordRecordManager;
import com.drasato.recite.login2.ResultCallback;
import com.drasato.recite.models.model.AnswerModel;
import com.drasato.recite.models.model.BriefdefModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.QuestionReslutModel;
import com.drasato.recite.models.vmodel.SpellAnswerModel;
import com.drasato.recite.audio.AudioPlayer;
import com.drasato.recite.audio.SoundEffectPlayer;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.ReviewScheduler;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.download2.SoundDownloadTask;
import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;

import java.io.File;
import java.util.List;

/**
 * 失败的单词学习试图
 */
@NBSInstrumented
public class TestFallWordView extends WordExerciseBaseView implements OnClickListener, ResultCallback {

    static String TAG = "TestFailWordView";
    /**
     * Host-side hooks: onAnswer receives the status chosen by a click or answer widget together
     * with the question and this view; onQuestionSelected asks the host to show a question's
     * answer page, and every call in this view passes showAnswer as false.
     */
    public interface FallWordCallback {
        void onAnswer(WordStatus het, QuestionReslutModel result, TestFallWordView testWordView);

        void onQuestionSelected(QuestionReslutModel result, boolean showAnswer);
    }

    /**
     * Stays null until setAl runs, and every answer path calls it without a null check.
     */
    FallWordCallback answerListener;
    LinearLayout questionLayout; // 答题布局
    RoundProgressBar progressBar; // 学习进度环

    TextView wordText2; // 英文单词文字
    private View spellHintView; // 语音模式提示
    TextView definitionText; // 词义文字
    ImageView wordFileBtn; // 英文单词文件
    /**
     * Part of the local audio path built in playSound, and the book key for wrong-word records in
     * onResult.
     */
    int bookId;

    long elapsedTime = 0;
    long endMark = -1;
    long startMark = -1;

    private RelativeLayout answerContainer;

    /**
     * showingAnswer, answered and wrongCount are cleared at the start of every showQuestion, so
     * they only describe the question currently on screen.
     */
    boolean showingAnswer;
    boolean answered;
    int wrongCount;
    int maxPlayCount = 3;

    LinearLayout resultLayout;
    TextView reviewBtn;
    TextView previousBtn; // 查看上一个单词
    SoundBtnView soundBtn; // 播放按钮

    TextView repeatBtn; // 再次做同样的题目

    private View repeatContainer;

    /**
     * animHandler receives message 0, 50 ms after the word-file animation starts; delayHandler is
     * cleared of message 1 in releaseHandler.
     */
    Handler animHandler = new TestFallWordProgressHandler(this);
    Handler delayHandler = new TestFallWordResetHandler(this);

    /**
     * Installed on the shared AudioPlayer instance right before each playback, so the completion
     * of this view's clip is reported to this listener.
     */
    private AudioPlayer.CompletionCallback soundListener = new TestFallWordMediaCompletionListener(this);

    /**
     * Given to the typed-input answer views (CH2INPUT and VOICE2INPUT), which report through it
     * instead of through onResult.
     */
    private TestWordView.ResultListener answerResultListener = new TestFallWordResultListener(this);

    /**
     * Inflates the fallibility skin layout and binds every child view, registering this view as
     * the click listener for each tappable one. Only this constructor sets vertical orientation
     * and binds progressBar and questionLayout.
     */
    public TestFallWordView(Context context, int bookId) {
        super(context);
        this.setOrientation(VERTICAL);
        this.context = context;
        this.bookId = bookId;

        View v = UiHelper.inflateTaggedView(context, this, ViewSkinType.fallibility_testWordView);
        progressBar = (RoundProgressBar) findViewById(R.id.progressbar);
        questionLayout = (LinearLayout) v.findViewById(R.id.question);

        hintView = (TextView) v.findViewById(R.id.famault_hint_text);
        definitionText = (TextView) v.findViewById(R.id.answer_definition_text);
        wordFileBtn = (ImageView) findViewById(R.id.word_file_btn);
        wordFileBtn.setOnClickListener(this);

        spellHintView = findViewById(R.id.spell_hint);
        wordText2 = (TextView) v.findViewById(R.id.answer_word2_text);
        contentText = (TextView) v.findViewById(R.id.answer_content_text);
        hintView.setOnClickListener(this);

        resultLayout = (LinearLayout) v.findViewById(R.id.response_famault_view);
        answerContainer = (RelativeLayout) v.findViewById(R.id.answer_container);
        reviewBtn = (TextView) v.findViewById(R.id.review_famault_btn);
        reviewBtn.setOnClickListener(this);

        primaryButton = (TextView) findViewById(R.id.continued_famault_btn);
        primaryButton.setOnClickListener(this);

        repeatBtn = (TextView) findViewById(R.id.again_faimmer_btn);
        repeatBtn.setOnClickListener(this);
        repeatContainer = findViewById(R.id.again_faimmer_btn_con);

        soundBtn = (SoundBtnView) findViewById(R.id.answer_sound_btn);
        soundBtn.setOnClickListener(this);

        previousBtn = (TextView) v.findViewById(R.id.previous_famault_btn);
        previousBtn.setOnClickListener(this);
    }

    /**
     * Inflates the TestWordView skin type and binds the same answer widgets as the other
     * constructor, but not progressBar or questionLayout, which stay null.
     */
    public TestFallWordView(Context context, AttributeSet attrs, int bookId) {
        super(context, attrs);
        this.context = context;
        this.bookId = bookId;

        View v = UiHelper.inflateTaggedView(context, this, ViewSkinType.TestWordView);

        hintView = (TextView) v.findViewById(R.id.famault_hint_text);
        definitionText = (TextView) v.findViewById(R.id.answer_definition_text);
        spellHintView = findViewById(R.id.spell_hint);
        wordFileBtn = (ImageView) findViewById(R.id.word_file_btn);
        wordFileBtn.setOnClickListener(this);
        wordText2 = (TextView) v.findViewById(R.id.answer_word2_text);
        contentText = (TextView) v.findViewById(R.id.answer_content_text);
        hintView.setOnClickListener(this);

        resultLayout = (LinearLayout) v.findViewById(R.id.response_famault_view);
        answerContainer = (RelativeLayout) v.findViewById(R.id.answer_container);
        reviewBtn = (TextView) v.findViewById(R.id.review_famault_btn);
        reviewBtn.setOnClickListener(this);

        primaryButton = (TextView) findViewById(R.id.continued_famault_btn);
        primaryButton.setOnClickListener(this);

        repeatBtn = (TextView) findViewById(R.id.again_faimmer_btn);
        repeatBtn.setOnClickListener(this);
        repeatContainer = findViewById(R.id.again_faimmer_btn_con);

        soundBtn = (SoundBtnView) findViewById(R.id.answer_sound_btn);
        soundBtn.setOnClickListener(this);

        previousBtn = (TextView) v.findViewById(R.id.previous_famault_btn);
        previousBtn.setOnClickListener(this);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Click-tracing hooks; every path out of onClick, including the early returns, calls
        // onClickEventExit so that enter and exit stay paired.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);

        // Picture hint: when the word has a picture path whose file exists, TestImgShowActivity
        // opens with it under "pic_path". Otherwise the hint text hides and resultLayout appears
        // in its place.
        if (v.getId() == R.id.famault_hint_text) {
            // 图片提示
            AnalyticsTracker.getInstance().onPromptEvent(context);
            boolean isShowPic = false;
            WordModel wordModel = questionResult.getWordModel();
            if (wordModel != null) {
                String filePath = wordModel.getPicImgPath();
                if (!StringUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        Intent intent = new Intent(context, TestImgShowActivity.class);
                        intent.putExtra("pic_path", filePath);
                        context.startActivity(intent);
                        isShowPic = true;
                    }
                }
            }

            if (!isShowPic) {
                v.setVisibility(View.INVISIBLE);
                resultLayout.setVisibility(View.VISIBLE);
            }
        }

        // These checks are separate ifs rather than an else-if chain, so a click is tested against
        // every branch; only the repeat and previous checks are chained.
        if (v == this.wordFileBtn) {
            this.playSound(false);
        }

        // 记住了
        if (v.getId() == R.id.cache_faraught_btn) {
            // Analytics are sent before the guard, so a tap counts even when the question is
            // already answered. When isAnswered() is false, buttons are disabled and markFinished
            // runs before MASTER is reported, so the report happens once per question.
            AnalyticsTracker.getInstance().onEvent(context, "masteredRecord");
            if (isAnswered()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // 下一题显示
            setBtnEnabled(false);
            markFinished();

            // Spelling mode still shows the error toast for this question even though the learner
            // claims to know it; practice mode adds the tertiary sound effect.
            if (isSpellingMode()) {
                showErrorToast(questionResult);
            }

            if (isPracticeMode()) {
                SoundEffectPlayer.getInstance().playTertiary();
            }

            answerListener.onAnswer(WordStatus.MASTER, questionResult, this);

        }
        // 下一题按钮
        if (v.getId() == R.id.continued_famault_btn) {
            // "Next" gives up on the word: it uses the same answered guard as above and reports
            // UNKNOW. Practice mode plays the secondary effect.
            if (isAnswered()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            setBtnEnabled(false);
            markFinished();

            if (isPracticeMode()) {
                SoundEffectPlayer.getInstance().playSecondary();
            }

            AnalyticsTracker.getInstance().onStrangeEvent(context);
            answerListener.onAnswer(WordStatus.UNKNOW, questionResult, this);

        }

        if (v.getId() == R.id.review_famault_btn) {
            // The layout is reset first so that the buttons are re-enabled and the result area
            // hidden before the host shows this question's answer.
            resetView();
            answerListener.onQuestionSelected(questionResult, false);
        }

        // 播放单词声音
        if (R.id.answer_sound_btn == v.getId()) {
            this.playSound(false);
        }

        // 再次
        if (v == repeatBtn) {
            // Re-runs the same question with again=true. That path reshuffles the spelling tiles,
            // raises the spell error count and forces spelling mode.
            markFinished();
            showQuestion(true, questionResult);
            repeatBtn.setVisibility(View.GONE);
        }

        else if (v == previousBtn) { // 查看上一个单词
            openPreviousQuestion();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    void playFile(File file, boolean auto) {
        // The callback must be set before start so that the completion of this clip reaches
        // soundListener. The auto flag does not change playback here.
        AudioPlayer.getInstance().setCompletionCallback(soundListener);
        AudioPlayer.getInstance().prepareFile(file);
        AudioPlayer.getInstance().start();

        // 启动播放源放动画
        if (questionResult != null && questionResult.getQuestionModel() != null) {
            // The two voice modes hide the word and show the word-file button instead, so that
            // button is animated; every other mode animates the speaker button. With no question
            // model, nothing is animated.
            StudyMode questionType = questionResult.getQuestionModel().getQuestionType();
            if (questionType == StudyMode.VOICE2CH || questionType == StudyMode.VOICE2INPUT) {
                startWordFileAnim();
            } else {
                startSoundAnim();
            }
        }
    }

    /**
     * 启动播放源放动画
     */
    private void startWordFileAnim() {
        // Returns without sound animation if the view was never bound.
        if (wordFileBtn == null) {
            Logger.error("startWordFileBtnAnim Method word_file = null");
            return;
        }
        
        // Posts message 0 to animHandler after 50 ms, then wraps the theme's frame animation in
        // TestFallWordDefaultFrameAnimator. The cast requires the resolved drawable to be an
        // AnimationDrawable.
        animHandler.sendEmptyMessageDelayed(0, 50);
        int resId = ThemeResolver.resolveResId(SkinResource.answer_word_sound_file_btn_anim);
        AnimationDrawable aniDrawable = (AnimationDrawable) this.getResources().getDrawable(resId);
        
        TimedAnimationDrawable adf = new TestFallWordDefaultFrameAnimator(this, aniDrawable);
        wordFileBtn.setImageDrawable(adf);
        adf.start();
        
    }

    /**
     * A null result is ignored and the current question stays on screen. With again=false the
     * given result is adopted; with again=true the argument is only null-checked and
     * questionResult is reused. Example: a VOICE2CH question whose spell error count is 0 is
     * repeated; the spell list is shuffled, the count becomes 1, and the type becomes CH2SPELL, so
     * spelling tiles and the definition are shown.
     */
    public void showQuestion(boolean again, QuestionReslutModel result) {
        if (result == null) {
            return;
        }

        resetView();
        showingAnswer = false;
        wrongCount = 0;
        answered = false;
        soundBtn.setVisibility(View.VISIBLE); // 默认不需要隐藏图标

        this.definitionText.setVisibility(View.GONE); // 先不显示
        this.wordText2.setVisibility(View.VISIBLE);
        // Phonetic type read once, used below to decide whether a sound file exists for this word
        // and accent.
        int type = this.getPhoneticType();

        if (!again) {
            questionResult = result;
        } else {
            AnswerModel answer = questionResult.getQuestionModel();
            List<SpellAnswerModel> list = answer.getListSpell();
            ReviewScheduler.shuffleList(list);
            answer.setListSpell(list);
            questionResult.setQuestionModel(answer);
            questionResult.getExamModel().setSpellErrorCount(questionResult.getExamModel().getSpellErrorCount() + 1);
        }

        wordText2.setVisibility(View.VISIBLE);
        spellHintView.setVisibility(View.GONE);

        // Speaker visibility follows whether a sound file name exists for the type. showDefinition
        // and showVoiceHint, called later, may hide it again, so this must come before the mode
        // branches.
        if (StringUtils.isEmpty(this.questionResult.getWordModel().getSoundFile(type))) {
            this.soundBtn.setVisibility(View.GONE);
        } else {
            this.soundBtn.setVisibility(View.VISIBLE);
        }

        if (again) {
            // Overwrites the stored type, so the repeated question and any later read of this
            // model see CH2SPELL.
            questionResult.getQuestionModel().setQuestionType(StudyMode.CH2SPELL);
        }

        wordText2.setText(questionResult.getWordModel().getWord());

        updateHint();

        // Each mode builds its own answer widget in answerContainer; a mode not listed here leaves
        // the container as it was.
        StudyMode mode = questionResult.getQuestionModel().getQuestionType();
        setQuestionTypeface(mode);
        // CH2EN
        if (mode == StudyMode.CH2EN) {
            // 显示词意
            showDefinition();
            showAnswerTextView();
        } else if (mode == StudyMode.EN2CH) {
            // EN2CH shows only the English word and auto-plays it; the learner then picks a
            // meaning from the choice view.
            this.wordText2.setText(questionResult.getWordModel().getWord());
            definitionText.setVisibility(View.GONE);
            wordText2.setVisibility(View.VISIBLE);

            autoPlay(); // 自动播放

            showAnswerTextView();
        }

        else if (mode == StudyMode.VOICE2CH) {
            // 显示录音提示
            showVoiceHint();
            showAnswerTextView();
        }

        // 拼写模式(中译英)
        else if (mode == StudyMode.CH2SPELL) {
            // Spelling tiles come from the question's spell list; the definition is shown as the
            // prompt.
            showSpell(questionResult.getQuestionModel().getListSpell(), questionResult.getWordModel().getWord());
            // 显示词意
            showDefinition();
        } else if (mode == StudyMode.CH2INPUT) {
            // 显示词意
            showDefinition();
            // The input view is given the WordModel as the right answer and reports through
            // answerResultListener instead of onResult.
            answerTypeView = new AnswerCH2InputView(getContext());
            ((AnswerCH2InputView) answerTypeView).setAnswerResultListener(answerResultListener);
            ((AnswerCH2InputView) answerTypeView).setRightAnswer(questionResult.getWordModel());

            answerContainer.removeAllViews();
            answerContainer.addView(answerTypeView);
        }

        else if (mode == StudyMode.VOICE2INPUT) {
            // Voice-to-input: no text prompt, only the voice hint and auto-play, with an input
            // view that checks the typed word.
            answerTypeView = new AnswerVocie2InputView(getContext());
            ((AnswerVocie2InputView) answerTypeView).setAnswerResultListener(answerResultListener);
            ((AnswerVocie2InputView) answerTypeView).setRightAnswer(questionResult.getWordModel());

            answerContainer.removeAllViews();
            answerContainer.addView(answerTypeView);

            showVoiceHint();
        }

        // The previous button shows only after setPreQuestionModel has stored a previous result.
        if (previousBtn != null) {
            if (currentResult == null) {
                previousBtn.setVisibility(View.GONE);
            } else {
                previousBtn.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * The mode is not consulted; every question gets Typeface.DEFAULT on the word text.
     */
    private void setQuestionTypeface(StudyMode mode){

        Typeface typeface = Typeface.DEFAULT;
        wordText2.setTypeface(typeface);
    }


 

    private void showAnswerTextView() {
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Choice-list answer view filled from the current question. This view is its answer
        // listener, so a picked option arrives in onResult. Any existing widget is removed first.
        answerTypeView = new AnswerTextView(context,this);
        ((AnswerTextView) answerTypeView).setResurce(questionResult);

        answerContainer.removeAllViews();
        
        ((AnswerTextView) answerTypeView).setOnAnswerLisener(this);

        answerContainer.addView(answerTypeView,mParams);
    }

    /**
     * 显示词意
     */
    private void showDefinition() {
        // With no brief definitions, the method returns and leaves the word and speaker as they
        // were. Otherwise only the meaning is shown and the word and speaker are hidden, so the
        // answer is not given away.
        List<BriefdefModel> briefdefList = questionResult.getWordModel().getBriefdefModels();
        if (ListUtils.isEmpty(briefdefList)) {
            return;
        }
        String answerDefinition = BriefdefModel.getAnswerDefinition(briefdefList);

        this.soundBtn.setVisibility(View.GONE);
        definitionText.setText(answerDefinition);
        definitionText.setVisibility(View.VISIBLE);

        wordText2.setVisibility(View.GONE);
    }

    /**
     * 显示录音提示图标
     */
    private void showVoiceHint() {
        // 隐藏播放喇叭
        soundBtn.setVisibility(View.GONE);
        // 隐藏记忆内容
        definitionText.setVisibility(View.GONE);
        wordText2.setVisibility(View.GONE);
        wordText2.setVisibility(View.GONE);
        // 显示录音提示
        spellHintView.setVisibility(View.VISIBLE);
        // 自动播放
        autoPlay();

    }

    /**
     * The context is cast to ActivityFallibility, so the view must be hosted by that activity.
     * Sound plays only when its auto-play setting is on, and it plays with auto=true.
     */
    final void autoPlay() {
        if (context == null) {
            return;
        }
        if (!((ActivityFallibility) context).getAnswerAutoPlay()) {
            return;
        }
        this.playSound(true);
    }

    /**
     * 播放声音
     * 
     * @param auto
     *            是否自动播放
     */
    private void playSound(boolean auto) {
        // The audio path comes from the sound file name for the phonetic type, the VOICE resource
        // type, bookId and the word id.
        int type = this.getPhoneticType();
        String sound = "";
        if (questionResult == null || questionResult.getWordModel() == null) {
            Logger.error("TestFallWordView playSound error: " + questionResult);
            return;
        }
        sound = questionResult.getWordModel().getSoundFile(type);
        // 可能正式音频文件时, 读取默认音频文件, 如果当前用户在当前视图时, 音频文件更新了, 先使用默认的音频文件
        String soundPath = FileUtils2.getWordFilePath(sound, ResourceType.VOICE, bookId,
                questionResult.getWordModel().getId());
        File sFile = new File(soundPath);

        // An existing file is played unless the word's download status is 2 and the network is up,
        // in which case the newer file is fetched. Example: status 2 while offline plays the local
        // file. A missing file always goes to downloadAndPlay.
        if (sFile.exists()) {
            boolean needUpdateSound = false;
            int dstatus = questionResult.getWordModel().getDlStatus();
            // 等于2需要下载正式音频
            if (dstatus == 2) {
                needUpdateSound = true;
            }

            // 下载新版音频
            if (needUpdateSound && NetworkTypeHelper.isConnected(context)) {
                downloadAndPlay(soundPath, auto);
            } else {// 播放默认音频
                playFile(sFile, auto);
            }

        } else {
            // 发起服务带下载音频, 并重新播放
            downloadAndPlay(soundPath, auto);
        }

    }

    private void downloadAndPlay(String soundPath, boolean auto) {
        // Offline manual taps show a no-network toast and stop. Offline auto-play still starts the
        // download task, without a toast.
        if (!NetworkTypeHelper.isConnected(context) && !auto) {
            UiHelper.showLayoutToastById(R.string.no_network);
            return;
        }
        int type = this.getPhoneticType();
        // URL is the help URL prefix plus the word's sound file name. The file is saved to
        // soundPath, and TestFallWordSoundCallback carries the auto flag for the play that
        // follows.
        NBSAsyncTaskInstrumentation.execute(new SoundDownloadTask(new TestFallWordSoundCallback(this, auto)), DomainConfig
                .getInstance().getHelpUrl() + questionResult.getWordModel().getSoundFile(type), soundPath);
    }

    public void setAl(FallWordCallback listener) {
        answerListener = listener;
    }

    /**
     * Returns the view to its unanswered state: buttons enabled, answer widget unchecked, result
     * area hidden, hint and primary button shown, repeat hidden.
     */
    private void resetView() {
        showingAnswer = false;
        setBtnEnabled(true);

        if (answerTypeView != null) {
            answerTypeView.setChecked(false);
        }

        resultLayout.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.VISIBLE);
        primaryButton.setVisibility(View.VISIBLE);
        showAgainButton(false);
    }

    /**
     * Showing the repeat button sets the primary button's side margins to 0 so the two fit side by
     * side; hiding only changes visibility.
     */
    final void showAgainButton(boolean show) {
        if (show) {
            repeatContainer.setVisibility(View.VISIBLE);
            repeatBtn.setVisibility(View.VISIBLE);
            // 将按钮左右边距设置为0
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) primaryButton.getLayoutParams();
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            primaryButton.setLayoutParams(lp);
        } else {
            repeatContainer.setVisibility(View.GONE);
            repeatBtn.setVisibility(View.GONE);
        }
    }

    public void showSpell(List<SpellAnswerModel> spels, String word) {
        // Whether the spell listener plays effects is fixed when the view is built, from the mode
        // at that time.
        boolean playSound = isPracticeMode();
        answerTypeView = new SpellView(context, word);
        (((SpellView) answerTypeView)).setRes(spels);
        ((SpellView) answerTypeView).setLisener(new TestFallWordSpellListener(this, playSound));
        answerContainer.removeAllViews();
        answerContainer.addView(answerTypeView);
    }

    @Override
    public void onResult(boolean result, int wrongWordId) {

        // Re-enables the container and marks the question finished before anything is recorded or
        // reported.
        answerContainer.setEnabled(true);
        markFinished();
        // 存储考试纪录到本地数据库
        int wordId = questionResult.getWordModel().getId();

        boolean isChinese = false;
        StudyMode mode = questionResult.getQuestionModel().getQuestionType();
        // Only the three choice modes have a wrong option to record. A wrong answer with
        // wrongWordId -1 records nothing. Example: EN2CH, wrong, option id 57 records (bookId,
        // wordId, 57) and then reports ERROR.
        if (mode == StudyMode.EN2CH || mode == StudyMode.CH2EN || mode == StudyMode.VOICE2CH) {
            isChinese = true;
        }
        if (isChinese && !result && wrongWordId != -1) {
            WrongWordRecordManager.getInstance().addWrongWordRecord(bookId, wordId, wrongWordId);
        }

        if (result) {
            answerListener.onAnswer(WordStatus.CORRET, questionResult, this);
        } else {
            answerListener.onAnswer(WordStatus.ERROR, questionResult, this);
        }
    }

    /**
     * Does nothing; choice outcomes are handled in onResult.
     */
    @Override
    public void onAnswered(boolean isRight, boolean showAnswer) {
        // 暂不处理
    }

    /**
     * 启动播放喇叭动画
     */
    private void startSoundAnim() {
        // Speaker animation uses its own skin resource and TestFallWordAltFrameAnimator. Unlike
        // the word-file animation, it posts no handler message.
        if (soundBtn == null) {
            Logger.error("startWordSoundBtnAnim Method wordSound = null");
            return;
        }
        int resId = ThemeResolver.resolveResId(SkinResource.dancika_fayin_playlist);
        AnimationDrawable aniDrawable = (AnimationDrawable) this.getResources().getDrawable(resId);
        
        TimedAnimationDrawable adf = new TestFallWordAltFrameAnimator(this, aniDrawable);
        soundBtn.setImageDrawable(adf);
        
        adf.start();
        
    }

    /**
     * 打开上一个单词的正确答案界面
     */
    private void openPreviousQuestion() {
        // Does nothing until setPreQuestionModel has stored a previous result; otherwise the host
        // is asked to show that result's answer page.
        if (previousBtn != null && currentResult != null) {
            answerListener.onQuestionSelected(currentResult, false);
        }
    }

    /**
     * 设置上一个单词数据
     * 
     * @param result
     */
    public void setPreQuestionModel(QuestionReslutModel result) {
        // Stores the previous question and updates the previous button at once, so it is correct
        // even before the next showQuestion.
        this.currentResult = result;
        if (previousBtn != null) {
            if (currentResult == null) {
                previousBtn.setVisibility(View.GONE);
            } else {
                previousBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void releaseHandler() {
        // Pending messages are removed before the fields are set to null. Both handlers are null
        // afterwards, so this must be the view's last use of them.
        super.releaseHandler();
        animHandler.removeMessages(0);
        animHandler = null;

        delayHandler.removeMessages(1);
        delayHandler = null;
    }

}
