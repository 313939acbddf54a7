/*
 * Exam question view that shows one word at a time. showNextWord resets per-question state and
 * stores the QuestionReslutModel, then, by StudyMode, shows the word or its definition and
 * installs a text, spelling, typed-input or voice answer view in answerContainer. Audio goes
 * through playWordAudio, which plays a local sound file or first downloads it through
 * SoundDownloadTask and SoundPlayCallback, after which playFile starts the shared AudioPlayer.
 * playFile registers PlayCompletionListener, which replays the word until exerciseIndex reaches
 * exerciseType, and starts a button animation. For voice questions it also starts ProgressHandler,
 * which fills progressBar and lets ResetProgressHandler clear it.
 */
package com.drasato.recite.android.ui.views.widget.examtest;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.AnswerCH2InputView;
import com.drasato.recite.android.ui.views.widget.AnswerTextView;
import com.drasato.recite.android.ui.views.widget.AnswerVocie2InputView;
import com.drasato.recite.android.ui.views.widget.TimedAnimationDrawable;
import com.drasato.recite.android.ui.views.widget.RoundProgressBar;
import com.drasato.recite.android.ui.views.widget.SoundBtnView;
import com.drasato.recite.android.ui.views.widget.SpellView;
import com.drasato.recite.android.ui.views.widget.WordExerciseBaseView;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.model.StudyMode;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.audio.AudioPlayer;
import com.drasato.recite.download2.SoundDownloadTask;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login2.ToggleResultCallback;
import com.drasato.recite.models.model.BriefdefModel;
import com.drasato.recite.models.vmodel.QuestionReslutModel;
import com.drasato.recite.models.vmodel.SpellAnswerModel;

import java.io.File;
import java.util.List;

@NBSInstrumented
public class ExamTestWordView extends WordExerciseBaseView implements View.OnClickListener {

    /**
     * Log tag; ProgressHandler writes its per-tick diagnostics under it.
     */
    static String TAG = "ExamTestWordView";
    ImageView wordFileButton;
    TextView wordText4;
    RelativeLayout answerContainer;
    SoundBtnView wordSoundButton;
    boolean canAutoPlay = true;
    /**
     * Simulated playback position in milliseconds: ProgressHandler adds 30 per tick and sets it
     * back to 0 once the bar is filled.
     */
    long progressElapsed = 0;
    /**
     * The progress values ProgressHandler saw on its previous two ticks, with -1 meaning none yet;
     * both return to -1 whenever the bar is filled.
     */
    long lastProgress = -1, prevProgress = -1;
    /**
     * Handles the what-0 ticks posted by startFileBtnAnim and by ProgressHandler itself;
     * releaseHandler removes pending ticks and sets this field to null.
     */
    Handler progressHandler = new ProgressHandler(this); //音频读取进度
    /**
     * Handles the what-1 message that clears progressBar 80 ms after ProgressHandler fills it;
     * releaseHandler also sets it to null.
     */
    Handler resetHandler = new ResetProgressHandler(this); //音频读取进度
    private ToggleResultCallback examAnswerListener;
    private View voiceLoadingView;
    RoundProgressBar progressBar;
    View answerLayout;
    TextView meaningText;
    /**
     * A single listener instance, registered on the shared AudioPlayer by every playFile call, so
     * every replay counts against this view's exerciseIndex.
     */
    private AudioPlayer.CompletionCallback soundCallback = new PlayCompletionListener(this);
    ImageView hintImage;
    ImageView tipImage;
    /**
     * Layout-inflation constructor: it binds only the file button, word text, answer container and
     * sound button. meaningText, voiceLoadingView, answerLayout, progressBar and
     * examAnswerListener stay null, and showNextWord or the progress handlers use all of them.
     */
    public ExamTestWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // 设置皮肤
        View view = UiHelper.inflateTaggedView(context, this, ViewSkinType.TestWordView);
        wordFileButton = (ImageView) findViewById(R.id.exercise_word_btn_file1);
        wordFileButton.setOnClickListener(this);
        wordText4 = (TextView) view.findViewById(R.id.question_word_text1);
        answerContainer = (RelativeLayout) view.findViewById(R.id.word_test_list_layout);
        wordSoundButton = (SoundBtnView) findViewById(R.id.exercise_word_btn_sound1);
        wordSoundButton.setOnClickListener(this);
    }

    /**
     * Constructor for code use with an answer listener: it inflates the exam skin layout and binds
     * every view field that showNextWord, the answer views and the progress handlers read.
     */
    public ExamTestWordView(Context context, ToggleResultCallback examAnswerListener) {
        super(context);
        this.examAnswerListener = examAnswerListener;
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        // 设置皮肤
        View view = UiHelper.inflateTaggedView(context, this, ViewSkinType.EXAM_TEST_WORD_VIEW);
        answerLayout = view.findViewById(R.id.ll_answer_layout);
        meaningText = (TextView) view.findViewById(R.id.question_word_text3);
        wordFileButton = (ImageView) findViewById(R.id.exercise_word_btn_file1);
        wordFileButton.setOnClickListener(this);
        hintImage = (ImageView) findViewById(R.id.hint_image);
        tipImage = (ImageView) findViewById(R.id.tip_image);
        voiceLoadingView = findViewById(R.id.voice_loading_view);
        wordText4 = (TextView) view.findViewById(R.id.question_word_text1);
        // Tapping the word text also plays its sound, the same as the two buttons.
        wordText4.setOnClickListener(this);
        answerContainer = (RelativeLayout) view.findViewById(R.id.word_test_list_layout);
        wordSoundButton = (SoundBtnView) findViewById(R.id.exercise_word_btn_sound1);
        wordSoundButton.setOnClickListener(this);
        progressBar = (RoundProgressBar) findViewById(R.id.word_test_roundProgress);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        if (v == wordFileButton) {
            playWordAudio(false);
         }else if(R.id.exercise_word_btn_sound1 == v.getId() ||
                 R.id.question_word_text1 == v.getId()){
            playWordAudio(false);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /*************************** animation start ********************************/

    /**
     * 启动文件按钮动画并更新进度条
     */
    private void startFileBtnAnim() {
        if (wordFileButton == null) {
            Logger.error("startWordFileBtnAnim Method word_file = null");
            return;
        }

        // Progress polling starts 50 ms later; only this animation, used for VOICE2CH and
        // VOICE2INPUT, drives progressBar.
        progressHandler.sendEmptyMessageDelayed(0, 50);

        int drawId = ThemeResolver.resolveResId(SkinResource.answer_word_sound_file_btn_anim);
        // The resolved skin resource must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable ad = (AnimationDrawable) getResources().getDrawable(drawId);
        // The wrapper puts a static image back on the button once the animation reports a
        // completed cycle.
        TimedAnimationDrawable mad = new ExamTestImageAnimDrawable(this, ad);
        wordFileButton.setImageDrawable(mad);
        mad.start();
    }

    /**
     * 启动音标播放动画
     */
    private void startSoundBtnAnim() {
        if (wordSoundButton == null) {
            Logger.error("startWordSoundBtnAnim Method wordSound = null");
            return;
        }

        int drawId = ThemeResolver.resolveResId(SkinResource.dancika_fayin_playlist);
        AnimationDrawable ad = (AnimationDrawable) getResources().getDrawable(drawId);
        TimedAnimationDrawable mad = new ExamTestSoundAnimDrawable(this, ad);
        wordSoundButton.setImageDrawable(mad);
        mad.start();
    }

    /**
     * 打开下个单词
     * @param questionResult question reslut
     */
    public void showNextWord(QuestionReslutModel questionResult) {
        if (questionResult == null) {
            return;
        }
        AudioPlayer.getInstance().stop();
        resetState();

        Logger.debug("mylog","showNextWord========当前展示的word信息："+(questionResult.getWordModel() == null ? null : questionResult.getWordModel().getId()));
        wordSoundButton.setVisibility(View.VISIBLE);
        meaningText.setVisibility(View.GONE);
        wordText4.setVisibility(View.VISIBLE);
        this.questionResult = questionResult;
        int soundFileIndex = getPhoneticType();
        wordText4.setVisibility(View.VISIBLE);
        voiceLoadingView.setVisibility(View.GONE);
        // Without a word model the view keeps its reset visibilities and returns before any answer
        // view or answerLayout is touched.
        if (questionResult.getWordModel() == null) {
            return;
        }
        // The sound button shows only when the word has a sound file for the current phonetic
        // type; showDefinition and showVoiceAnswer hide it again for their modes.
        if (StringUtils.isEmpty(questionResult.getWordModel().getSoundFile(soundFileIndex))) {
            wordSoundButton.setVisibility(View.GONE);
        } else {
            wordSoundButton.setVisibility(View.VISIBLE);
        }

        StudyMode type = questionResult.getQuestionModel().getQuestionType();
        wordText4.setText(questionResult.getWordModel().getWord());
        applyTypeface(type);
        // CH2EN shows the definition instead of the word and plays nothing, because playWordAudio
        // returns early for this type.
        if (type == StudyMode.CH2EN) {
            showDefinition();// 显示释义
            showTextAnswer();
        } else if (type == StudyMode.EN2CH) {
            wordText4.setText(questionResult.getWordModel().getWord());
            meaningText.setVisibility(View.GONE);
            wordText4.setVisibility(View.VISIBLE);
            playWordSound();
            showTextAnswer();
        } else if (type == StudyMode.VOICE2CH) {
            showVoiceAnswer();
            showTextAnswer();
        } else if (type == StudyMode.CH2SPELL) {
            showSpellAnswer(questionResult.getQuestionModel().getListSpell(), questionResult.getWordModel().getWord());
            showDefinition();
        } else if (type == StudyMode.CH2INPUT) {
            showDefinition();
            answerTypeView = new AnswerCH2InputView(getContext());
            ((AnswerCH2InputView)answerTypeView).setJumpBtnVisiable(View.VISIBLE);
            ((AnswerCH2InputView)answerTypeView).setExamAnswerListener(examAnswerListener);
            ((AnswerCH2InputView)answerTypeView).setRightAnswer(questionResult.getWordModel());
            answerContainer.removeAllViews();
            answerContainer.addView(answerTypeView);
        } else if (type == StudyMode.VOICE2INPUT) {
            answerTypeView = new AnswerVocie2InputView(getContext());
            ((AnswerVocie2InputView)answerTypeView).setJumpBtnVisiable(View.VISIBLE);
            ((AnswerVocie2InputView)answerTypeView).setExamAnswerListener(examAnswerListener);
            ((AnswerVocie2InputView)answerTypeView).setRightAnswer(questionResult.getWordModel());
            answerContainer.removeAllViews();
            answerContainer.addView(answerTypeView);
            showVoiceAnswer();
        }

        // Reached for every type once a word model exists; a type outside these six leaves the
        // previous answer view in answerContainer.
        answerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The StudyMode argument is ignored; every question uses the default typeface.
     */
    private void applyTypeface(StudyMode type) {
        wordText4.setTypeface(Typeface.DEFAULT);
    }

    /**
     * 显示文本输入界面
     */
    private void showTextAnswer() {
        // Replaces whatever answer view is present with a centred, full-size AnswerTextView built
        // from the current questionResult.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        answerTypeView = new AnswerTextView(context, this);
        ((AnswerTextView)answerTypeView).setResurce(questionResult);
        answerContainer.removeAllViews();
        ((AnswerTextView)answerTypeView).setExamAnswerListener(examAnswerListener);
        answerContainer.addView(answerTypeView, lp);
    }

    /**
     * 展示释义
     */
    private void showDefinition() {
        wordSoundButton.setVisibility(View.GONE);
        // With no brief definitions it returns after hiding only the sound button, leaving
        // meaningText and the word text as the caller set them.
        List<BriefdefModel> models = questionResult.getWordModel().getBriefdefModels();
        if (ListUtils.isEmpty(models)) {
            return;
        }
        String name = BriefdefModel.getAnswerDefinition(models);
        meaningText.setText(name);
        meaningText.setVisibility(View.VISIBLE);
        wordText4.setVisibility(View.GONE);
    }

    /**
     * 播放音频回答
     */
    private void showVoiceAnswer() {
        // Hides every text cue and the sound button, shows the loading view, and starts auto-play.
        wordSoundButton.setVisibility(View.GONE);
        meaningText.setVisibility(View.GONE);
        wordText4.setVisibility(View.GONE);
        wordText4.setVisibility(View.GONE);
        voiceLoadingView.setVisibility(View.VISIBLE);
        playWordSound();
    }

    /**
     * 播放单词音频
     */
    final void playWordSound() {
        // Called by showNextWord and by PlayCompletionListener for repeats. It always plays as
        // auto-play, so no toast appears on this path when offline or when the file is missing.
        if (context == null) {return;}
        playWordAudio(true);
    }

    /**
     * 播放音频
     * @param isAutoPlay
     */
    private void playWordAudio(boolean isAutoPlay){
        if (questionResult == null || questionResult.getWordModel() == null) {
            Logger.error("TestWordView playSound error: " + questionResult);
            return;
        }
        if (questionResult.getQuestionModel() == null){
            return;
        }
        StudyMode qType = questionResult.getQuestionModel().getQuestionType();
        // Question types that show the definition first have no audio, so clicks and auto-play do
        // nothing for them.
        if (qType == StudyMode.CH2EN || qType == StudyMode.CH2SPELL || qType == StudyMode.CH2INPUT) {
            return;
        }
        int pType = getPhoneticType();
        // The local path is built from the sound file name for the phonetic type plus the
        // vocabulary and word ids; the same path is the download target.
        String filePath = FileUtils2.getWordFilePath(questionResult.getWordModel().getSoundFile(pType), ResourceType.VOICE, questionResult.getWordModel().getVocabularyId(), questionResult.getWordModel().getId());
        File file = new File(filePath);
        if (file.exists()) {
            // A status of 2 forces a fresh download while online; offline, the existing copy is
            // played instead.
            boolean needUpdateDl = questionResult.getWordModel().getDlStatus() == 2;
            if (needUpdateDl && NetworkTypeHelper.isConnected(context)) {
                downloadAndPlay(filePath, isAutoPlay);
            } else {
                playFile(file, isAutoPlay);
            }
        } else {
            downloadAndPlay(filePath, isAutoPlay);
        }
    }

    /**
     * Starts the shared player on the file, registers soundCallback, then picks the animation by
     * type: voice question types animate the file button and start progress polling, and all
     * others animate the sound button.
     */
    void playFile(File file, boolean isAutoPlay) {
        AudioPlayer.getInstance().prepareFile(file);
        AudioPlayer.getInstance().start();
        AudioPlayer.getInstance().setCompletionCallback(soundCallback);
        if (questionResult != null && questionResult.getQuestionModel() != null) {
            StudyMode type = questionResult.getQuestionModel().getQuestionType();
            if (type == StudyMode.VOICE2CH || type == StudyMode.VOICE2INPUT) {
                startFileBtnAnim();
            } else {
                startSoundBtnAnim();
            }
        }
    }

    /**
     * An offline manual request ends with a toast; offline auto-play still starts the task, and
     * SoundPlayCallback stays quiet if no file comes back.
     */
    private void downloadAndPlay(final String path, final boolean isAutoPlay){
        int pType = getPhoneticType();
        if (!NetworkTypeHelper.isConnected(context) && !isAutoPlay) {
            UiHelper.showLayoutToastById(R.string.network_connect_break_tip);
            return;
        }

        // The task receives the remote URL (help URL plus sound file name) and the local target
        // path; its result reaches playFile through SoundPlayCallback.
        NBSAsyncTaskInstrumentation.execute(new SoundDownloadTask(new SoundPlayCallback(this, isAutoPlay)), new String[]{DomainConfig.getInstance().getHelpUrl() + questionResult.getWordModel().getSoundFile(pType), path});
    }

    /**
     * 处理多指事件，防止多指滑动；
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getPointerCount() > 1){
            if(answerTypeView != null && answerTypeView instanceof AnswerTextView){
                ((AnswerTextView)answerTypeView).resetTitleColors();
            }
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Per-question reset, run by showNextWord before the new model is stored, so setChecked(false)
     * applies to the previous answer view.
     */
    private void resetState() {
        isFinished = false;
        canAutoPlay = true;
        // Restarts the replay count that PlayCompletionListener compares with exerciseType.
        exerciseIndex = 0;
        isReviewMode = false;
        // Question start time in seconds, taken when the word is shown.
        startTime = DateUtils.currentSeconds();

        setBtnEnabled(true);

        if (answerTypeView != null) {
            answerTypeView.setChecked(false);
        }
    }

    /**
     * 显示单词拼写view
     * @param answerBeans
     * @param answer
     */
    public void showSpellAnswer(List<SpellAnswerModel> answerBeans, String answer) {
        // Sound effects for right and wrong spellings are on only in practice mode; the flag is
        // fixed when the spelling view is built.
        final boolean isSoundEffect = isPracticeMode();
        answerTypeView = new SpellView(context, answer);
        ((SpellView) answerTypeView).setRes(answerBeans);
        ((SpellView) answerTypeView).setLisener(new SpellAnswerListener(this, isSoundEffect));

        answerContainer.removeAllViews();
        answerContainer.addView(answerTypeView);
    }

    @Override
    public void onAnswered(boolean b, boolean direct) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the shared AudioPlayer singleton when this view leaves the window.
        AudioPlayer.getInstance().release();
        Logger.debug("mylog","============SoundPlayerManger gc 操作=============");
    }

    @Override
    public void releaseHandler() {
        super.releaseHandler();
        progressHandler.removeMessages(0);
        progressHandler = null;
        resetHandler.removeMessages(1);
        resetHandler = null;
    }
}
