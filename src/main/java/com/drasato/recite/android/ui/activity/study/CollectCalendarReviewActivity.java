/*
 * Runs a shuffled review over collected words. onCreate copies and shuffles the passed list and
 * sends message 1 to start. showWord loads each word's question on the pool thread and posts it
 * back as message 2, which leads to showQuestionResult. Answers arrive two ways: answer views call
 * onResult and handleResult, which advance at once, while the known button records on the pool and
 * posts message 3. currentIndex, questionResult, autoPlay and playCount are shared by these steps
 * and the handlers. Passing the last word shows a finish notice and closes the screen.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.audio.AudioPlayer;
import com.drasato.recite.audio.SoundEffectPlayer;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.download2.SoundDownloadTask;
import com.drasato.recite.login2.ResultCallback;
import com.drasato.recite.manager.QuestionManager;
import com.drasato.recite.model.AnswerResult;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.model.StudyMode;
import com.drasato.recite.models.model.BriefdefModel;
import com.drasato.recite.models.model.CollectWord;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.QuestionReslutModel;
import com.drasato.recite.review.AnswerRecordTask;
import com.drasato.recite.service.AnswerScorer;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.android.ui.views.widget.AnswerCH2InputView;
import com.drasato.recite.android.ui.views.widget.AnswerTextView;
import com.drasato.recite.android.ui.views.widget.AnswerVocie2InputView;
import com.drasato.recite.android.ui.views.widget.SoundBtnView;
import com.drasato.recite.android.ui.views.widget.SpellView;
import com.drasato.recite.android.ui.views.widget.WordExerciseBaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Review by date of a collect group (opened by CollectActivity's CollectCalendarReviewTask): the group's words
 * collected in the picked days ("ids", CollectWord parcels; "word_book_id" the group), one question each in
 * shuffled order, as CalendarReviewActivity does for a book's day. Answers are recorded in each word's book.
 */
public class CollectCalendarReviewActivity extends WordExerciseBaseActivity implements ResultCallback {

    /**
     * Filled once from the intent and shuffled. currentIndex indexes into it.
     */
    ArrayList<CollectWord> wordList = new ArrayList<CollectWord>();
    /**
     * Index of the word on screen. A value equal to wordList.size() ends the review.
     */
    int currentIndex;
    /**
     * Null while a question loads. During that time the known button and sound playback do
     * nothing.
     */
    QuestionReslutModel questionResult;
    /**
     * Turned off by a wrong answer or the unknown button, so sound does not start on its own. It
     * is turned back on by a correct answer, the known button, or a return from the detail screen.
     */
    boolean autoPlay = true;
    // Automatic plays of the current word (MediaCompletionListener replays once)
    int playCount;
    // Play progress counted by ReviewProgressHandler in 30 ms steps
    long playProgress;
    long lastProgress = -1;
    long prevProgress = -1;

    ProgressBar progressBar;
    SoundBtnView firstFrameImage;
    ImageView secondFrameImage;
    TextView nextButton;
    TextView answerButton;
    View inputLayout;
    private TextView wordText;
    private TextView wordChineseText;
    private TextView hintText;
    private TextView memoryText;
    private LinearLayout sentenceLayout;
    private RelativeLayout answerContainer;
    private View soundLayer;
    private WordExerciseBaseView exerciseView;
    /**
     * Seconds at which the question appeared. The time spent on an answer is measured from here.
     */
    private double startTime;
    /**
     * Request code for the word detail screen, compared against in onActivityResult.
     */
    private final int requestCode = 5;

    /** 1 the current word, 2 its question loaded, 3 an answer recorded (see CollectReviewHandler). */
    final Handler handler = new CollectReviewHandler(this);
    /**
     * Message 0 starts the progress updates while a sound plays.
     */
    final Handler progressHandler = new ReviewProgressHandler(this);
    final Handler reviewHandler = new ProgressResetHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_calendar_review);
        initTitleView();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        wordChineseText = (TextView) findViewById(R.id.wordch);
        wordText = (TextView) findViewById(R.id.word);
        hintText = (TextView) findViewById(R.id.tishi);
        hintText.setOnClickListener(this);
        memoryText = (TextView) findViewById(R.id.memery);
        secondFrameImage = (ImageView) findViewById(R.id.word_file);
        secondFrameImage.setOnClickListener(this);
        sentenceLayout = (LinearLayout) findViewById(R.id.sentence);
        soundLayer = findViewById(R.id.sound_file_layer);
        firstFrameImage = (SoundBtnView) findViewById(R.id.word_sound);
        firstFrameImage.setOnClickListener(this);
        answerContainer = (RelativeLayout) findViewById(R.id.answerContain);
        nextButton = (TextView) findViewById(R.id.master);
        nextButton.setOnClickListener(this);
        answerButton = (TextView) findViewById(R.id.unknownBt);
        answerButton.setOnClickListener(this);
        inputLayout = findViewById(R.id.againtest);

        ArrayList<CollectWord> words = getIntent().getParcelableArrayListExtra("ids");
        if (!ListUtils.isEmpty(words)) {
            wordList.addAll(words);
            // Shuffled once, so the order differs each time the screen opens.
            Collections.shuffle(wordList);
            // Only mirrors its button state onto the next and answer buttons. Its onAnswered is
            // empty.
            exerciseView = new WordExerciseBaseView(this) {
                @Override
                public void setBtnEnabled(boolean enable) {
                    super.setBtnEnabled(enable);
                    nextButton.setEnabled(enable);
                    answerButton.setEnabled(enable);
                }

                @Override
                public void onAnswered(boolean is, boolean is2) {
                }
            };
            // Sent only when words exist. With an empty or missing list, nothing ever loads.
            handler.sendEmptyMessage(1);
        }
    }

    /** The word at index, or the end of the review after the last one. */
    void showWord(int index) {
        // Stops the previous word's sound first, on the finish path too.
        AudioPlayer.getInstance().stop();
        if (index >= wordList.size()) {
            UiHelper.show(R.string.calendar_review_finish);
            finish();
            return;
        }
        // Cleared first, so the known button and sound taps do nothing until message 2 brings the
        // new question.
        questionResult = null;
        nextButton.setEnabled(false);
        answerButton.setEnabled(false);
        final CollectWord word = wordList.get(index);
        // The question lookup runs on the pool thread, and the result returns to the main thread
        // through the handler.
        getFixedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Message message = handler.obtainMessage(2, QuestionManager.getInstance()
                        .getQuestionForWord(word.getBookId(), word.getWordId(), false, ReviewMode.REVIEW));
                // The first word shows at once and later words wait 500 ms. For example, at
                // currentIndex 3 the question is posted 500 ms after it is loaded.
                handler.sendMessageDelayed(message, currentIndex == 0 ? 0 : 500);
            }
        });
    }

    /** Shows questionResult by its question type. */
    void showQuestionResult() {
        nextButton.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.GONE);
        hintText.setVisibility(View.VISIBLE);
        sentenceLayout.setVisibility(View.GONE);
        soundLayer.setVisibility(View.GONE);
        // Timing restarts when the question is shown, not when loading began.
        startTime = DateUtils.currentSeconds();
        // Reset so that the first automatic play of this word may be replayed once.
        playCount = 0;
        WordModel word = questionResult.getWordModel();
        // Uses the first memory method, or an empty string when there is none.
        memoryText.setText(ListUtils.isEmpty(word.getMethodModels()) ? "" : word.getMethodModels().get(0).getContent());
        StudyMode type = questionResult.getQuestionModel().getQuestionType();
        // EN2CH shows the word and plays it, while VOICE2CH and VOICE2INPUT hide the word and only
        // play it. Every other type shows the definition instead.
        if (type == StudyMode.EN2CH) {
            firstFrameImage.setVisibility(View.VISIBLE);
            wordText.setText(word.getWord());
            wordText.setVisibility(View.VISIBLE);
            wordChineseText.setVisibility(View.GONE);
            replayAudio();
            showAnswerTextView();
        } else if (type == StudyMode.VOICE2CH || type == StudyMode.VOICE2INPUT) {
            soundLayer.setVisibility(View.VISIBLE);
            secondFrameImage.setVisibility(View.VISIBLE);
            firstFrameImage.setVisibility(View.GONE);
            wordText.setVisibility(View.GONE);
            wordChineseText.setVisibility(View.GONE);
            replayAudio();
            if (type == StudyMode.VOICE2CH) {
                showAnswerTextView();
            } else {
                AnswerVocie2InputView input = new AnswerVocie2InputView(this);
                input.setAnswerResultListener(new TestWordResultListener(this));
                input.setRightAnswer(word);
                // Each answer view replaces whatever the container held for the previous question.
                answerContainer.removeAllViews();
                answerContainer.addView(input);
            }
        } else {
            // Covers CH2SPELL, CH2INPUT and any other type. CH2SPELL builds its view from the
            // question's spelling list.
            showDefinition(word);
            if (type == StudyMode.CH2SPELL) {
                SpellView spellView = new SpellView(this, word.getWord());
                spellView.setRes(questionResult.getQuestionModel().getListSpell());
                // The sound setting is read once, when the view is built.
                spellView.setLisener(new SpellViewListener(this, getSoundChecked(), spellView));
                answerContainer.removeAllViews();
                answerContainer.addView(spellView);
            } else if (type == StudyMode.CH2INPUT) {
                AnswerCH2InputView input = new AnswerCH2InputView(this);
                input.setAnswerResultListener(new TestWordResultListener(this));
                input.setRightAnswer(word);
                answerContainer.removeAllViews();
                answerContainer.addView(input);
            } else {
                showAnswerTextView();
            }
        }
    }

    private void showDefinition(WordModel word) {
        firstFrameImage.setVisibility(View.GONE);
        List<BriefdefModel> list = word.getBriefdefModels();
        // With no first definition, the word and definition views keep whatever state the previous
        // question left.
        if (!ListUtils.isEmpty(list) && list.get(0) != null) {
            wordChineseText.setText(list.get(0).getDefinition());
            wordChineseText.setVisibility(View.VISIBLE);
            wordText.setVisibility(View.GONE);
        }
    }

    private void showAnswerTextView() {
        // The answer view fills the container and is centred in it.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        AnswerTextView answerView = new AnswerTextView(this, exerciseView);
        answerView.setResurce(questionResult);
        answerView.setOnAnswerLisener(this);
        answerContainer.removeAllViews();
        answerContainer.addView(answerView, p);
    }

    /** A wrong spelling: the right word is shown. */
    void showAnswer(QuestionReslutModel result) {
        if (result != null && result.getWordModel() != null) {
            UiHelper.showToast(result.getWordModel().getWord());
        }
    }

    @Override
    public void onResult(boolean result, int requestCode) {
        handleResult(result, requestCode);
    }

    /** An answer in the question's own view: a wrong one opens the word's detail; the review moves on. */
    void handleResult(boolean correct, int errorCount) {
        // The word counts as done before the index moves. For example, at currentIndex 2 of 10
        // words the bar shows 3 of 10.
        updateProgress(currentIndex + 1, wordList.size());
        // A wrong answer turns automatic sound off for the next word.
        autoPlay = correct;
        if (!correct) {
            // Opens the detail for the current word before currentIndex moves, because
            // openWordDetail reads the book id at currentIndex.
            openWordDetail(questionResult == null ? null : questionResult.getWordModel());
        }
        currentIndex++;
        // The next word loads at once, even while the detail screen is open. Past the last word,
        // this closes the screen.
        showWord(currentIndex);
    }

    private void openWordDetail(WordModel model) {
        Bundle b = new Bundle();
        b.putParcelable("word", model);
        b.putBoolean("isTest", true);
        Intent intent = new Intent(this, WordDetailActivity.class);
        intent.putExtra("word", b);
        // The book id comes from the collected word itself, since each answer is kept in that
        // word's own book.
        intent.putExtra("bookId", wordList.get(currentIndex).getBookId());
        // The result returns through onActivityResult with this request code.
        startActivityForResult(intent, requestCode);
    }

    /** 认识: the word is recorded as known in its book (message 3 moves on). */
    private void submitKnown() {
        // There is nothing to record while a question is loading.
        if (questionResult == null) {
            return;
        }
        // Disabled at once, so quick repeated taps do not record the answer twice.
        nextButton.setEnabled(false);
        if (getSoundChecked()) {
            SoundEffectPlayer.getInstance().playTertiary();
        }
        // Scored with the seconds since the question appeared, together with the exam type and the
        // question type.
        AnswerResult params = AnswerScorer.getInstance().classifyAnswer(false, false, true,
                DateUtils.currentSeconds() - startTime, true, questionResult.getExamModel().getType(),
                questionResult.getQuestionModel().getQuestionType().getValue());
        // Kept in a local, because questionResult is cleared once the next word starts loading.
        final QuestionReslutModel result = questionResult;
        getFixedThreadPool().execute(new AnswerRecordTask(false, 1, wordList.get(currentIndex).getBookId(), startTime, result, params, true) {
            @Override
            public void run() {
                super.run();
                // After recording on the pool thread, message 3 carries the task's result to the
                // main thread.
                handler.sendMessage(handler.obtainMessage(3, this.result));
            }
        });
    }

    /** Plays the word's sound again while automatic play is on. */
    void replayAudio() {
        // Needs autoPlay, a screen that is not finishing, and the user's auto-play setting.
        if (autoPlay && !isFinishing() && getAnswerAutoPlay()) {
            playWordSound(true);
        }
    }

    private void playWordSound(boolean auto) {
        if (questionResult == null || questionResult.getWordModel() == null) {
            return;
        }
        WordModel word = questionResult.getWordModel();
        // The file name depends on the chosen phonetic type, and the local path is kept per book
        // and per word.
        String name = word.getSoundFile(getPhoneticType());
        String path = FileUtils2.getLocalPath(name, ResourceType.VOICE, wordList.get(currentIndex).getBookId(), word.getId());
        File file = new File(path);
        // A cached file plays at once. Otherwise it is downloaded from the resource domain to that
        // same path, and SoundPlayCallback2 carries on with the same auto flag.
        if (file.exists()) {
            handleSelectedFile(this, file, auto);
        } else {
            new SoundDownloadTask(new SoundPlayCallback2(this, auto)).execute(new String[]{DomainConfig.getInstance().getResourceUrl() + name, path});
        }
    }

    /** Plays the sound file: the first automatic play is replayed once; the bar follows the play. */
    static void handleSelectedFile(CollectCalendarReviewActivity activity, File file, boolean autoPlay) {
        AudioPlayer.getInstance().prepareFile(file);
        AudioPlayer.getInstance().start();
        // Only the first automatic play gets a completion listener. Manual plays and replays clear
        // it.
        AudioPlayer.getInstance().setCompletionCallback(activity.playCount == 0 && autoPlay ? new MediaCompletionListener(activity) : null);
        // Progress updates start even when the question is gone and the method returns just below.
        activity.progressHandler.sendEmptyMessage(0);
        if (activity.questionResult == null || activity.questionResult.getQuestionModel() == null) {
            return;
        }
        StudyMode type = activity.questionResult.getQuestionModel().getQuestionType();
        // Listening questions animate the large sound image, while the other types animate the
        // button beside the word.
        boolean voice = type == StudyMode.VOICE2CH || type == StudyMode.VOICE2INPUT;
        AnimationDrawable frames = (AnimationDrawable) activity.getResources().getDrawable(ThemeResolver.resolveResId(
                voice ? SkinResource.answer_word_sound_file_btn_anim : SkinResource.dancika_fayin_playlist));
        if (voice) {
            SecondFrameAnimationTask wrap = new SecondFrameAnimationTask(activity, frames);
            activity.secondFrameImage.setImageDrawable(wrap);
            wrap.start();
        } else {
            FirstFrameAnimationTask wrap = new FirstFrameAnimationTask(activity, frames);
            activity.firstFrameImage.setImageDrawable(wrap);
            wrap.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the word's detail: listening questions play again.
        if (requestCode == this.requestCode && !autoPlay && questionResult != null) {
            StudyMode type = questionResult.getQuestionModel().getQuestionType();
            if (type == StudyMode.EN2CH || type == StudyMode.VOICE2CH || type == StudyMode.VOICE2INPUT) {
                autoPlay = true;
                // Reset so the first play after returning may be replayed once again.
                playCount = 0;
                replayAudio();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.word_sound:
            case R.id.word_file:
                // Manual plays pass false, so no replay listener is set.
                playWordSound(false);
                break;
            case R.id.tishi:
                // The hint hides itself and the example sentences appear.
                v.setVisibility(View.GONE);
                sentenceLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.unknownBt:
                // Opens the detail without moving on. The same word stays until it is answered.
                autoPlay = false;
                openWordDetail(questionResult == null ? null : questionResult.getWordModel());
                break;
            case R.id.master:
                autoPlay = true;
                submitKnown();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending progress and reset messages are removed, so they do not run against a destroyed
        // screen.
        progressHandler.removeCallbacksAndMessages(null);
        reviewHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
