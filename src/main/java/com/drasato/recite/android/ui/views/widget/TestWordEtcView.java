/*
 * Runs one word-test question on screen. showQuestion picks a layout from the question's
 * StudyMode, builds a matching answer view inside answerContainer and clears per-word state.
 * onClick and onResult turn button taps and answers into AnswerScorer classifications, which go
 * either to Runnables on the injected executor or to answerListener. LoadQuestionTask fetches the
 * next question on the executor and hands it back to the UI thread through loadHandler. Word audio
 * plays from a local file or is downloaded first, and the button animation that runs depends on
 * the question type.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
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
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.model.AnswerResult;
import com.drasato.recite.model.AnswerResult2;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.model.StudyMode;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.manager.DeckSession;
import com.drasato.recite.manager.WrongWordRecordManager;
import com.drasato.recite.service.AnswerScorer;
import com.drasato.recite.login2.ResultCallback;
import com.drasato.recite.login2.SimpleCallback;
import com.drasato.recite.models.model.AnswerModel;
import com.drasato.recite.models.model.BriefdefModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.QuestionReslutModel;
import com.drasato.recite.models.vmodel.SpellAnswerModel;

import com.drasato.recite.util.Logger;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Implements OnClickListener for its own controls and ResultCallback, whose onResult is registered
 * with AnswerTextView so that answer taps come back into this view.
 */
@NBSInstrumented
public class TestWordEtcView extends WordExerciseBaseView implements android.view.View.OnClickListener, ResultCallback{
    static String logTag = "TestWordEtcView";
    SimpleCallback myChageTitleListener;
    boolean hasShownAnswer;
    boolean hasAnsweredSound;
    boolean isGiveUp;
    int wrongCount;
    boolean isShowingAgain;
    boolean answered;
    /**
     * Wall-clock milliseconds of the last accepted replay tap; 0 means no tap yet, so the first
     * tap is always accepted.
     */
    private long lastReplayClickTime=0;
    long elapsedTime = 0;
    long endMark = -1;
    long startMark = -1;
    /**
     * releaseHandler removes message 0 from uiHandler and message 1 from delayHandler, then sets
     * both fields to null.
     */
    Handler uiHandler = new ProgressTickHandler(this);
    Handler delayHandler = new ResetProgressHandler(this);
    /**
     * Receives both the questionResult swap and then message 0 from LoadQuestionTask; a Handler
     * runs posted Runnables and sent messages in queue order, so the swap lands before the message
     * is handled.
     */
    private Handler loadHandler = new QuestionResultHandler(this);
    private AudioPlayer.CompletionCallback soundListener = new SoundCompletionListener(this);
    private TestWordView.ResultListener answerResultListener = new InputAnswerListener(this);
    /**
     * Forwarded to fetchNextQuestionDetailed each time a question is loaded.
     */
    boolean isNewWordMode;
    /**
     * Every background submission in this view checks this for null first; when it is null, that
     * result or load is not submitted.
     */
    ExecutorService executor;
    private View answerArea;
    LinearLayout optionsLayout;
    TextView busineDefiTextView;
    ImageView replayImage;
    private View VoiceShowIsPractice;
    TextView wordTextView;
    LinearLayout examresult;
    private RelativeLayout answerContainer;
    TextView nextButton;
    TextView againButton;
    SoundBtnView soundButton;
    RoundProgressBar progressBar;

    /**
     * Inflates the skinned layout and makes this view the click listener for the hint, replay,
     * word, next, primary, secondary, sound and continue controls; bookId and context are fields
     * inherited from WordExerciseBaseView.
     */
    public TestWordEtcView(Context context,
                           int gid, boolean isNew, ExecutorService threadPool) {
        super(context);
        setOrientation(VERTICAL);
        this.bookId = gid;
        isNewWordMode = isNew;
        this.executor = threadPool;
        this.context = context;
        View myView = UiHelper.inflateTaggedView(context, this,
                ViewSkinType.fallibility_testWordView);

        answerArea = myView.findViewById(R.id.answer_area);
        optionsLayout = (LinearLayout) myView
                .findViewById(R.id.user_check_container);
        hintView = (TextView) myView.findViewById(R.id.hint_view);
        busineDefiTextView = (TextView) myView.findViewById(R.id.chinese_word);
        // These lookups use this view's own findViewById, which searches its children, so they
        // depend on the inflated layout sitting under this view.
        replayImage = (ImageView)findViewById(R.id.img_replay);
        replayImage.setOnClickListener(this);
        VoiceShowIsPractice = findViewById(R.id.voicepratice_word);
        wordTextView = (TextView) myView.findViewById(R.id.english_word);
        wordTextView.setOnClickListener(this);
        contentText = (TextView) myView.findViewById(R.id.text_word_english_top);
        hintView.setOnClickListener(this);
        examresult = (LinearLayout) myView.findViewById(R.id.exam_result);
        answerContainer = (RelativeLayout) myView.findViewById(R.id.answer_container);
        nextButton = (TextView) myView.findViewById(R.id.next_btn);

        nextButton.setOnClickListener(this);
        primaryButton = (TextView) findViewById(R.id.tv_cluster_exam_btn_primary);
        primaryButton.setOnClickListener(this);
        againButton = (TextView) findViewById(R.id.btn_btn_btn_secondary);
        againButton.setOnClickListener(this);
        soundButton = (SoundBtnView) findViewById(R.id.img_sound);
        soundButton.setOnClickListener(this);
        wordText = (TextView) myView.findViewById(R.id.word_continue);
        wordText.setOnClickListener(this);
        progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar2);
    }

    public void setChangeTitleListener(SimpleCallback listener) {
        myChageTitleListener = listener;
    }

    /**
     * Each id test runs independently and the method ends at onClickEventExit; the early returns
     * call onClickEventExit themselves so the trace enter/exit pair stays balanced.
     */
    @Override
    @Instrumented
    public void onClick(android.view.View btn) {
        NBSEventTraceEngine.onClickEventEnter(btn, this);
        VdsAgent.onClick(this, btn);

        // Hint tap: if the word has a picture file on disk, it opens in TestImgShowActivity;
        // otherwise the hint hides and the result panel shows. Either way hasShownAnswer becomes
        // true, and classifyAnswer later reads that flag.
        if (btn.getId() == R.id.hint_view) {//遗忘的效果
            boolean success = false;
            WordModel wordModel = questionResult.getWordModel();
            if (wordModel != null) {
                String path = wordModel.getPicImgPath();
                if (!StringUtils.isEmpty(path)) {
                    File f = new File(path);
                    if (f.exists()) {
                        Intent intent = new Intent(context, TestImgShowActivity.class);
                        intent.putExtra("pic_path", path);
                        context.startActivity(intent);
                        success = true;
                    }
                }
            }
            if (!success) {
                btn.setVisibility(View.GONE);
                examresult.setVisibility(View.VISIBLE);
            }
            hasShownAnswer = true;
            AnalyticsTracker.getInstance().onPromptEvent(context);
        }

        // Taps within 1000 ms of the last accepted tap are dropped. For example, with the last tap
        // at 5000, a tap at 5800 gives 800 and returns, while a tap at 6200 gives 1200, plays, and
        // becomes the new reference.
        if (btn.getId() == R.id.img_replay) {
            if(lastReplayClickTime>0){
                long durningTime = System.currentTimeMillis()-lastReplayClickTime;
                if(durningTime<=1000){
                    //Ignore repeated clicks within 1000 milliseconds
                    Log.e(logTag," +++++++++++++ gapTime <= 1000 --- ");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }else{
                    lastReplayClickTime=System.currentTimeMillis();
                }
            }else{
                lastReplayClickTime=System.currentTimeMillis();
            }
            playWordSound(false);
        }

        // isAnswered stops a second submission. The buttons are disabled and the question is
        // marked finished before scoring, so an exception inside the try is only printed and the
        // question stays finished. The result goes out as SubmitResultTask code 1 with the word's
        // vocabulary id, or 0 when there is no word model.
        if (btn.getId() == R.id.btn_btn_btn_secondary_and)//不认识的效果
        {
            AnalyticsTracker.getInstance().onEvent(context,"masteredRecord");
            if (isAnswered()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            setBtnEnabled(false);
            markFinished();
            if (isSpellingMode())
            {
                showErrorToast(questionResult);//显示正确答案
            }
            if (isPracticeMode()) SoundEffectPlayer.getInstance().playTertiary();

            try {
                AnswerResult answerResult = AnswerScorer.getInstance().classifyAnswer(false, false, true, DateUtils.currentSeconds() - startTime,
                        true, questionResult.getExamModel().getType(), questionResult.getQuestionModel().getQuestionType().getType());
                if (executor != null) {
                    int vocabularyId = 0;
                    if (questionResult.getWordModel()!=null) {
                        vocabularyId = questionResult.getWordModel().getVocabularyId();
                    }
                    executor.execute(new SubmitResultTask(true, 1, vocabularyId, startTime, questionResult, answerResult));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Give-up path: sets isGiveUp and submits SubmitResultTask code 2 with id 0 and the fixed
        // AnswerResult.UNKOWN, without calling classifyAnswer.
        if (btn.getId() == R.id.tv_cluster_exam_btn_primary) {//熟知的效果
            if (isAnswered()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            setBtnEnabled(false);
            markFinished();
            isGiveUp = true;
            if (isPracticeMode()) SoundEffectPlayer.getInstance().playSecondary();
            AnalyticsTracker.getInstance().onStrangeEvent(context);
            if (executor != null) {
                executor.execute(new SubmitResultTask(true, 2, 0, startTime, questionResult, AnswerResult.UNKOWN));
            }
        }

        // Scores the word from the hint and sound flags gathered since the last reset. It passes
        // the elapsed whole seconds and the current time to the group's DeckSession, clears
        // per-word state, then reports CLICK_TOAST to answerListener.
        if (btn.getId() == R.id.next_btn )
        {
            AnswerResult answerResult = AnswerScorer.getInstance().classifyAnswer(hasShownAnswer, hasAnsweredSound, false, DateUtils.currentSeconds() - startTime, false, questionResult.getExamModel().getType(), questionResult.getQuestionModel().getQuestionType().getType());
            DeckSession.forGroup(bookId).submitAnswer(questionResult,
                    answerResult,
                    (int) (DateUtils.currentSeconds() - startTime),
                    DateUtils.currentSeconds());
            resetForNextWord();
            answerListener.recordResult(questionResult, AnswerResult2.CLICK_TOAST);
        }

        if (R.id.img_sound == btn.getId() ||R.id.english_word==btn.getId())//喇叭的点击效果
        {
            playWordSound(false);
        }

        // These two branches compare view identity rather than ids. The again path goes through
        // onAnswered(true, false), which counts a spelling error, reshuffles the options and
        // redraws the word as a spelling question.
        if (btn == againButton ) {          //再做一次
            markFinished();
            onAnswered(true, false);
            againButton.setVisibility(View.GONE);
        } else if (btn == wordText ) { //继续，是显示下一个单词

            onContinueClicked();
        }

        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 播放本地的声音文件
     */
    void playLocalSound(File f,boolean isAutoPlay) {
        // The completion callback is set before prepareFile and start so this clip's completion
        // reaches soundListener; isAutoPlay is not read here.
        AudioPlayer.getInstance().setCompletionCallback(soundListener);
        AudioPlayer.getInstance().prepareFile(f);
        AudioPlayer.getInstance().start();
        // Without a question model the audio still plays, but neither button animates.
        if (questionResult == null || (questionResult != null && questionResult.getQuestionModel() == null)) {
            return;
        }
        StudyMode type = questionResult.getQuestionModel().getQuestionType();
        // Voice-prompt types animate the replay image; all other types animate the sound button.
        if (type == StudyMode.VOICE2CH || type == StudyMode.VOICE2INPUT) {
            startFileBtnAnim();
        } else {
            startSoundBtnAnim();
        }
    }

    //音乐图标动画
    private void startFileBtnAnim() {
        // Schedules message 0 on uiHandler 50 ms ahead, then wraps the play_voice_goto_face frames
        // in a FileBtnAnimationDrawable bound to this view and starts it on the replay image.
        if (replayImage == null) {
            Logger.debug("startWordFileBtnAnim Method word_file = null");
            return;
        }
        uiHandler.sendEmptyMessageDelayed(0, 50);
        AnimationDrawable ad = (AnimationDrawable) getResources().getDrawable(
                R.drawable.play_voice_goto_face);
        TimedAnimationDrawable mad = new FileBtnAnimationDrawable(this, ad);
        replayImage.setImageDrawable(mad);
        mad.start();
    }

    /**
     * isAgain false loads the next question in the background. isAgain true reuses the current
     * question: it increments the exam's spell error count, reshuffles the spell list with
     * ReviewScheduler.shuffleList, stores the list back, and redraws with showQuestion(true).
     * isMaster is not read.
     */
    @Override
    public void onAnswered(boolean isAgain, boolean isMaster) {
        if (!isAgain) {
            if (executor != null) {
                executor.execute(new LoadQuestionTask(isAgain));
            }
        } else {
            // 若显示再做一次，则将test word对应的spell_count加一
            questionResult.getExamModel().setSpellErrorCount(questionResult.getExamModel().getSpellErrorCount() + 1);
            // 重新随机所有拼写选项
            AnswerModel answerModel = questionResult.getQuestionModel();
            List<SpellAnswerModel> listSpell = answerModel.getListSpell();
            ReviewScheduler.shuffleList(listSpell);
            answerModel.setListSpell(listSpell);
            questionResult.setQuestionModel(answerModel);
            showQuestion(true);
        }
    }

    /**
     * Carries isAgain into fetchNextQuestionDetailed, together with the view's isNewWordMode.
     */
    private class LoadQuestionTask implements Runnable {
        boolean isAgain;

        public LoadQuestionTask(boolean isAgain) {
            this.isAgain = isAgain;
        }

        @Override
        public void run() {
            // Runs on an executor thread; the questionResult field is replaced on the UI thread
            // through loadHandler. The UI acts on it only after loadHandler receives message 0.
            final QuestionReslutModel next = DeckSession.forGroup(bookId).fetchNextQuestionDetailed(isAgain, isNewWordMode);
            loadHandler.post(new Runnable() {
                @Override
                public void run() {
                    questionResult = next;
                }
            });
            // Sent after the post on the same Handler, which is why questionResult already holds
            // next when message 0 is handled.
            Message msg = loadHandler.obtainMessage();
            msg.what = 0;
            loadHandler.sendMessage(msg);
        }
    }


    /**
     * A null question does nothing. onQuestionShown fires before the last-word-today and scan-list
     * checks, so it is called in those cases too. Both of those cases notify answerListener and
     * return before any per-word reset or layout change.
     */
    final void showQuestion(boolean isShowAgain) {
        if (questionResult == null) {
            return;
        }
        answerListener.onQuestionShown();
        if (questionResult.getExamModel().isLastWordToday()) {
            answerListener.onLastWordToday();
            return;
        }
        if (questionResult.getExamModel().isShowScanList()) {
            hideContinueButton();
            setBtnEnabled(false);
            answerListener.onShowScanList();
            return;
        }

        // Also restarts startTime, so the elapsed seconds later passed to classifyAnswer count
        // from this point.
        resetForNextWord();
        wordTextView.setVisibility(View.VISIBLE);
        VoiceShowIsPractice.setVisibility(View.GONE);

        // The sound button shows only when a sound file name exists for the current phonetic type.
        int phoneticType =getPhoneticType();

        //判断是否存在音频文件
        if (StringUtils.isEmpty(questionResult.getWordModel().getSoundFile(phoneticType))) {
            soundButton.setVisibility(GONE);
        } else {
            soundButton.setVisibility(VISIBLE);
        }

        // A retry always becomes a spelling question, whatever its original type; this is set
        // before the type is read below, so the CH2SPELL branch is taken.
        if (isShowAgain) {
            questionResult.getQuestionModel().setQuestionType((StudyMode.CH2SPELL));//显示字母表的状态
        }

        wordTextView.setText(questionResult.getWordModel().getWord());

        updateHint();

        StudyMode type = questionResult.getQuestionModel().getQuestionType();

        applyWordTypeface(type);

        // CH2EN shows the definition, EN2CH shows the word and may auto-play it, and VOICE2CH
        // shows only the voice prompt; these three answer through AnswerTextView. A StudyMode not
        // listed here leaves answerContainer as it was.
        if (type == StudyMode.CH2EN) {
            showBriefDefinition();
            showTextAnswerView();
        } else if (type == StudyMode.EN2CH) {
            wordTextView.setText(questionResult.getWordModel().getWord());
            busineDefiTextView.setVisibility(View.GONE);
            wordTextView.setVisibility(View.VISIBLE);
            autoPlayIfNeeded();
            showTextAnswerView();
        } else if (type == StudyMode.VOICE2CH) {
            showVoiceAnswerHint();
            showTextAnswerView();
        } else if (type == StudyMode.CH2SPELL) {
            showSpellView(questionResult.getQuestionModel().getListSpell(), questionResult.getWordModel().getWord());
            showBriefDefinition();
        } else if (type == StudyMode.CH2INPUT) {
            showBriefDefinition();
            // The two input types use their own views, which report through answerResultListener
            // rather than onResult.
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
            showVoiceAnswerHint();
        }

        answerArea.setVisibility(View.VISIBLE);
        // The continue control shows only while currentResult holds a right answer;
        // hideContinueButton and wrong answers clear it.
        if (wordText != null) {
            if (currentResult == null)
                wordText.setVisibility(View.GONE);
            else
                wordText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * type is not read; every mode uses the default typeface.
     */
    private void applyWordTypeface(StudyMode type) {
        wordTextView.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Builds a fresh AnswerTextView that fills the container and fed with the current question.
     * This view is registered as its answer listener, so a tap ends in onResult.
     */
    private void showTextAnswerView() {

        RelativeLayout.LayoutParams paramsFill = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        answerTypeView = new AnswerTextView(context, this);//显示题型
        ((AnswerTextView) answerTypeView).setResurce(questionResult);
        answerContainer.removeAllViews();
        ((AnswerTextView) answerTypeView).setOnAnswerLisener(this);
        answerContainer.addView(answerTypeView, paramsFill);
    }

    /**
     * With no definitions it returns early and leaves the word and sound button as they were.
     * Otherwise the definition replaces the word and the sound button is hidden.
     */
    private void showBriefDefinition() {
        List<BriefdefModel> listBrief = questionResult.getWordModel().getBriefdefModels();

        if (ListUtils.isEmpty(listBrief)) {
            return;
        }

        String screenWord = BriefdefModel.getAnswerDefinition(listBrief);
        soundButton.setVisibility(GONE);
        busineDefiTextView.setText(screenWord);
        busineDefiTextView.setVisibility(View.VISIBLE);
        wordTextView.setVisibility(View.GONE);

    }

    /**
     * Hides the sound button, definition and word so only the voice indicator remains, then
     * auto-plays if that setting is on.
     */
    private void showVoiceAnswerHint() {
        soundButton.setVisibility(GONE);
        busineDefiTextView.setVisibility(View.GONE);

        wordTextView.setVisibility(View.GONE);

        wordTextView.setVisibility(View.GONE);
        VoiceShowIsPractice.setVisibility(View.VISIBLE);
        autoPlayIfNeeded();

    }

    /**
     * context is cast to WordCardListActivity, so this path needs that activity as host. Passing
     * true makes downloadAndPlay skip the offline toast.
     */
    final void autoPlayIfNeeded() {
        if(context==null){
            return;
        }
        boolean isAutoPlay = ((WordCardListActivity) context).getAnswerAutoPlay();
        if (!isAutoPlay) {
            return;
        }
        playWordSound(true);
    }


    /**
     * The local path comes from the sound file name, resource type, vocabulary id and word id. An
     * existing file plays locally unless dlStatus is 2 and the device is online; in that case, and
     * when the file is missing, the word goes to downloadAndPlay with the same path.
     */
    private void playWordSound(boolean isNextAutoSound) {
        int phoneticType =getPhoneticType();
        if (questionResult == null) {
            return;
        }
        if (questionResult.getWordModel() == null) {
            return;
        }
        String path = FileUtils2.getWordFilePath(questionResult.getWordModel().getSoundFile(phoneticType), ResourceType.VOICE,questionResult.getWordModel().getVocabularyId(),questionResult.getWordModel().getId());
        File f = new File(path);
        if (f.exists()) {
            boolean isNeedUpdate = questionResult.getWordModel().getDlStatus() == 2;
            if (isNeedUpdate && NetworkTypeHelper.isConnected(context)) {
                downloadAndPlay(path, isNextAutoSound);
            } else {
                playLocalSound(f,isNextAutoSound);
            }
        } else {
            downloadAndPlay(path, isNextAutoSound);
        }
    }

    /**
     * Offline manual taps show network_error and stop, while offline auto-play still starts the
     * task. The URL is the help URL plus the sound file name for the current phonetic type.
     * SoundFileSelectListener gets the auto-play flag.
     */
    private void downloadAndPlay(String path, boolean isNextAutoSound) {
        int phoneticType =getPhoneticType();
        if (!NetworkTypeHelper.isConnected(context) && !isNextAutoSound) {
            UiHelper.showLayoutToastById(R.string.network_error);
            return;
        }
        SoundDownloadTask task = new SoundDownloadTask(new SoundFileSelectListener(this, isNextAutoSound));
        NBSAsyncTaskInstrumentation.execute(task,  DomainConfig.getInstance().getHelpUrl()
                + questionResult.getWordModel().getSoundFile(phoneticType), path);
    }

    /**
     * With two or more pointers, nothing reaches the children and any AnswerTextView has its title
     * colors reset, so no child ever sees a multi-finger gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) { // 多于一个手指
            if(answerTypeView !=null&&answerTypeView instanceof AnswerTextView){
                ((AnswerTextView)answerTypeView).resetTitleColors();
            }
            return false;// 不再向下分发触摸事件
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    private void setAnswerEnable(boolean enable) {
        if(answerTypeView !=null&&answerTypeView instanceof AnswerTextView){
            ((AnswerTextView)answerTypeView).setEnabled(enable);
        }
    }

    /**
     * Clears the flags that feed classifyAnswer, restarts the per-word clock, re-enables the
     * buttons, hides the result panel and the again button, and unchecks the current answer view.
     */
    private void resetForNextWord() {
        isShowingAgain = false;
        wrongCount = 0;
        hasShownAnswer = false;
        isGiveUp = false;
        hasAnsweredSound = false;
        startTime = DateUtils.currentSeconds();
        setBtnEnabled(true);
        examresult.setVisibility(GONE);
        primaryButton.setVisibility(VISIBLE);
        if (answerTypeView != null) {
            answerTypeView.setChecked(false);
        }
        setAgainButtonVisible(false);
    }

    /**
     * The spelling listener receives practice mode as its audio auto-play flag.
     */
    public void showSpellView(List<SpellAnswerModel> res, String answerWord) {
        boolean audioAutoPlay = this.isPracticeMode();
        answerTypeView = new SpellView(context, answerWord);
        ((SpellView) answerTypeView).setRes(res);
        ((SpellView) answerTypeView).setLisener(new SpellAnswerListener(this, audioAutoPlay));
        answerContainer.removeAllViews();
        answerContainer.addView(answerTypeView);
    }

    @Override
    public void onResult(boolean isRight, int wrongWordId) {
        this.isPracticeMode();
        Logger.debug("回答" + startTime);
        Logger.debug("回答" + (DateUtils.currentSeconds() - startTime));

        answerContainer.setEnabled(true);
        markFinished();
        // This local bookId hides the field and holds the word's vocabulary id, so the wrong-word
        // record and AnswerResultRunnable receive the vocabulary id, not the view's group id.
        int bookId = questionResult.getWordModel().getVocabularyId();
        int testWordId = questionResult.getWordModel().getId();
        StudyMode studyMode = questionResult.getQuestionModel().getQuestionType();
        boolean isType = (studyMode == StudyMode.EN2CH) || (studyMode == StudyMode.CH2EN) || (studyMode == StudyMode.VOICE2CH);
        // Only the three choice modes can name a wrong word, so only they record one.
        if (isType && !isRight && wrongWordId != -1) {

            // 保存错选的单词记录
            WrongWordRecordManager.getInstance().addWrongWordRecord(bookId, testWordId, wrongWordId);
        }

        if (isRight) {
            currentResult = questionResult;
        } else {
            hideContinueButton();
        }
        //检查当前题的考试模式
        if (questionResult.getExamModel().getType() ==ReviewMode.NEW.getType()) {
            if (isRight) {//记录结果为正确
                if (executor != null) {
                    executor.execute(new ResultRunnable( isRight));
                    return;
                }
            } else {//记录结果为错误
                answerListener.recordResult(questionResult, AnswerResult2.NEW_WRONG);
            }
        } else { //复习作答结果
            if (isRight) {//记录结果为正确
                if (executor != null) {
                    executor.execute(new ResultRunnable( isRight));
                }
                return;
            }
            answerListener.recordResult(questionResult, AnswerResult2.REVIEW_WRONG);
        }

        Logger.debug("回答是否正确" + isRight);
        AnswerResult answerResult = AnswerScorer.getInstance().classifyAnswer(hasShownAnswer, hasAnsweredSound, false, DateUtils.currentSeconds() - startTime, isRight, questionResult.getExamModel().getType(), questionResult.getQuestionModel().getQuestionType().getType());

        Logger.debug("=just=" + answerResult.getSituation());
        if (executor != null) {
            executor.execute(new AnswerResultRunnable(true, questionResult, answerResult, bookId));
        }
    }

    /**
     * The frames come from the skin's dancika_fayin_playlist, resolved by ThemeResolver, so the
     * animation follows the current theme.
     */
    private void startSoundBtnAnim() {
        if (soundButton == null) {
            Logger.debug("startWordSoundBtnAnim Method wordSound = null");
            return;
        }
        SkinResource drawable = SkinResource.dancika_fayin_playlist;
        int dancikaAnimResId = ThemeResolver.resolveResId(drawable);
        AnimationDrawable ad = (AnimationDrawable) getResources().getDrawable(
                dancikaAnimResId);
        TimedAnimationDrawable mad = new EtcSoundAnimation(this, ad);
        soundButton.setImageDrawable(mad);
        mad.start();

    }


    /**
     * Showing the again button also shows the btn_right_margin spacer and sets the primary
     * button's side margins to zero; hiding leaves those margins at zero.
     */
    final void setAgainButtonVisible(boolean isVisible) {
        if (isVisible) {
            againButton.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_right_margin).setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams relayParams = (LinearLayout.LayoutParams) primaryButton
                    .getLayoutParams();
            relayParams.leftMargin = 0;
            relayParams.rightMargin = 0;
            primaryButton.setLayoutParams(relayParams);

        } else {
            againButton.setVisibility(View.GONE);
            findViewById(R.id.btn_right_margin).setVisibility(View.GONE);
        }

    }

    /**
     * Acts only while a right answer is pending, reporting it as NEW_RIGHT.
     */
    private void onContinueClicked() {
        if (wordText == null || currentResult == null) {
            return;
        }

        answerListener.recordResult(currentResult, AnswerResult2.NEW_RIGHT);
    }

    final void hideContinueButton() {
        currentResult = null;
        if (wordText != null) {
            wordText.setVisibility(View.GONE);
        }
    }

    /**
     * loadHandler is not touched here, and uiHandler and delayHandler are null afterwards.
     */
    @Override
    public void releaseHandler() {
        super.releaseHandler();
        uiHandler.removeMessages(0);
        uiHandler = null;
        delayHandler.removeMessages(1);
        delayHandler = null;
    }

}
