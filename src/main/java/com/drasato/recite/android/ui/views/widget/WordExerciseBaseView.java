/*
 * Abstract base for word exercise views. It keeps the question on screen (questionResult), mode
 * flags, buttons and an answer-type child, and offers Runnables that classify and submit an answer
 * through DeckSession in word-book mode or QuestionManager otherwise, timing it from startTime.
 * Each submission reports its string result to messageHandler under a message code, so subclasses
 * react in ExerciseMessageHandler rather than in the Runnable. releaseHandler drops pending
 * messages and the handler itself, after which late results are discarded, and stops audio.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasato.recite.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.android.ui.activity.study.WordExerciseBaseActivity;
import com.drasato.recite.review.AnswerRecordTask;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.manager.DeckSession;
import com.drasato.recite.manager.QuestionManager;
import com.drasato.recite.service.AnswerScorer;
import com.drasato.recite.service.WordManager2;
import com.drasato.recite.model.AnswerResult;
import com.drasato.recite.model.AnswerResult2;
import com.drasato.recite.models.model.SentenceModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.QuestionReslutModel;
import com.drasato.recite.models.vmodel.SetModel;
import com.drasato.recite.audio.AudioPlayer;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;

import com.drasato.recite.util.Logger;

import java.io.File;
import java.util.List;

public abstract class WordExerciseBaseView extends LinearLayout {

    /**
     * After the inherited recording, keeps the model as currentResult only when status is 1, and
     * reports msgAnswerFinish with the status as arg1 and the result string as obj.
     */
    class SubmitResultTask extends AnswerRecordTask {

        public SubmitResultTask(boolean isWordBook, int status, int bookId, double starttime, final QuestionReslutModel model, AnswerResult situation) {
            super(isWordBook, status, bookId, starttime, model, situation, true);
        }

        @Override
        public void run() {
            super.run();
            if (status == 1) {
                currentResult = model;
            } else {
                currentResult = null;
            }
            sendResultMessageWithArg(msgAnswerFinish, status, result);
        }
    }

    /**
     * Callbacks a host registers through setAl to follow answering and navigation.
     */
    public interface AnswerListener {

        public void onAnswerResult(QuestionReslutModel qrModel, AnswerResult2 result);

        public void onHint();

        public void onShowAnswer();

        public void onNext();

        public void onSkip();

        public void onAnswer(QuestionReslutModel qrModel, AnswerResult2 result);

        public void showAnswerResult(QuestionReslutModel qrModel, AnswerResult2 result);

        public void recordResult(QuestionReslutModel qrModel, AnswerResult2 result);

        public void onNextQuestion();

        public void onNextWord();

        public void requestNextWord();

        public void onQuestionShown();

        public void onShowScanList();

        public void showScanList();

        public void onTodayFinished();

        public void onLastWordToday();
    }

    /**
     * Classifies and submits questionResult itself, posting msgResultBook; its own bookId serves
     * only the QuestionManager path, while the word-book path uses the outer view's bookId.
     */
    class ResultRunnable implements Runnable {
        private boolean isWordBook;
        private int bookId;

        public ResultRunnable(boolean isWordBook) {
            this.isWordBook = isWordBook;
        }

        public ResultRunnable(boolean isWordBook, int bookId) {
            this.isWordBook = isWordBook;
            this.bookId = bookId;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void run() {
            // With no question loaded nothing is classified and no message is sent.
            if (questionResult != null) {
                try {
                    // Elapsed seconds feed both the classification and the submitted duration:
                    // startTime 100.0 read at 112.6 gives 12.6 here and 12 after the int cast
                    // below.
                    AnswerResult situation = AnswerScorer.getInstance().classifyAnswer(isReviewMode, isRetry, false, (DateUtils.currentSeconds() - startTime), true, questionResult.getExamModel().getType(), questionResult.getQuestionModel().getQuestionType().getType());
                    Logger.debug("回答 啊 " + startTime);
                    Logger.debug("回答  啊" + (DateUtils.currentSeconds() - startTime));
                    String result = "";
                    if (isWordBook) {
                        result = DeckSession.forGroup(WordExerciseBaseView.this.bookId).submitAnswer(questionResult, situation, (int) (DateUtils.currentSeconds() - startTime), DateUtils.currentSeconds());
                    } else {
                        result = QuestionManager.getInstance().submitAnswer(questionResult, situation, (int) (DateUtils.currentSeconds() - startTime), DateUtils.currentSeconds(), bookId, true);
                    }

                    sendResultMessage(msgResultBook, result);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendResultMessage(msgResultBook, "");
                }
            }
        }
    }

    /**
     * Submits a caller-chosen model and classification rather than questionResult and posts
     * msgResultNormal; unlike ResultRunnable, a failure here posts no message.
     */
    class AnswerResultRunnable implements Runnable {

        private QuestionReslutModel model;
        private int bookId;
        private AnswerResult situation;
        private boolean isWordBook;

        public AnswerResultRunnable(boolean isWordBook, QuestionReslutModel model, AnswerResult situation, int bookId) {
            this.isWordBook = isWordBook;
            this.model = model;
            this.situation = situation;
            this.bookId = bookId;
        }

        @Override
        public void run() {
            if (model != null) {
                try {
                    String result = "";
                    Logger.debug("回答 我 " + startTime);
                    Logger.debug("回答 我 " + (DateUtils.currentSeconds() - startTime));
                    if (isWordBook) {
                        result = DeckSession.forGroup(WordExerciseBaseView.this.bookId).submitAnswer(model, situation, (int) (DateUtils.currentSeconds() - startTime), DateUtils.currentSeconds());
                    } else {
                        result = QuestionManager.getInstance().submitAnswer(model, situation, (int) (DateUtils.currentSeconds() - startTime), DateUtils.currentSeconds(), bookId, true);
                    }

                    sendResultMessage(msgResultNormal, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Set only by the one-argument constructor; after the XML constructor it stays null and both
     * mode checks below return false.
     */
    public Context context;
    public AnswerTypeBaseView answerTypeView;
    protected TextView primaryButton;
    protected TextView secondaryButton;
    protected Toast toast;
    protected boolean isSubmitting;
    protected int bookId;
    protected AnswerListener answerListener;
    protected boolean isReviewMode;
    protected boolean isRetry;
    public boolean isFinished;
    protected TextView hintView;
    protected TextView wordText;
    protected TextView contentText;
    public int exerciseType = 2;
    public int exerciseIndex;
    protected QuestionReslutModel questionResult;
    /**
     * Set by SubmitResultTask to the submitted model when status is 1, and cleared otherwise.
     */
    protected QuestionReslutModel currentResult;
    protected QuestionReslutModel lastResult;
    protected SetModel setModel;
    /**
     * Seconds at which answering started; every submission measures its duration from this value.
     */
    protected double startTime;

    public boolean isSpellingMode() {
        if (context == null) {
            return false;
        }
        // Requires the context to be a WordExerciseBaseActivity; the cast fails for any other
        // context.
        return ((WordExerciseBaseActivity) context).getMasterChecked();
    }

    public boolean isPracticeMode() {
        if (context == null) {
            return false;
        }
        return ((WordExerciseBaseActivity) context).getSoundChecked();
    }

    public WordExerciseBaseView(Context context) {
        super(context);
        messageHandler = new ExerciseMessageHandler(this);
        this.context = context;
    }

    public WordExerciseBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        messageHandler = new ExerciseMessageHandler(this);
    }

    /**
     * Enabled and checked are kept opposite on answerTypeView, so locking the buttons also marks
     * the answer as checked.
     */
    public void setBtnEnabled(boolean isEnabled) {
        if (primaryButton != null) {
            primaryButton.setEnabled(isEnabled);
        }
        if (secondaryButton != null) {
            secondaryButton.setEnabled(isEnabled);
        }
        if (answerTypeView != null) {
            answerTypeView.setEnabled(isEnabled);
            answerTypeView.setChecked(!isEnabled);
        }
    }

    public abstract void onAnswered(boolean isShowSolution, boolean autoHideInput);

    public boolean isAnswered() {
        if (answerTypeView == null) {
            return false;
        }
        return answerTypeView.isAnswered();
    }

    /**
     * Returns without a toast when the question or its word is missing; otherwise any earlier
     * toast is cancelled so the new one does not wait behind it.
     */
    protected void showErrorToast(QuestionReslutModel qrModel) {
        if (qrModel == null || qrModel.getWordModel() == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = UiHelper.createExamToast(getContext().getString(R.string.word_marked_mastered), getContext());
        toast.show();
        VdsAgent.showToast(toast);
    }

    public void setAl(AnswerListener al) {
        this.answerListener = al;
    }

    /**
     * Message codes shared by the submit tasks, the handler and releaseHandler, which removes
     * exactly these four.
     */
    protected final int msgResultNormal = 1;
    protected final int msgResultBook = 2;
    protected final int msgAnswerFinish = 3;
    protected final int msgDelayed = 4;
    protected Handler messageHandler;

    private void sendResultMessage(int type, String result) {
        // Reading the field once means a releaseHandler in between cannot null it between the
        // check and the send; after release the result is dropped.
        Handler handler = messageHandler;
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(type, result);
        handler.sendMessage(msg);
    }

    private void sendResultMessageWithArg(int type, int arg, String data) {
        Handler handler = messageHandler;
        if (handler == null) {
            return;
        }
        // arg1 carries the status and arg2 is fixed at -1.
        Message msg = handler.obtainMessage(type, arg, -1, data);
        handler.sendMessage(msg);
    }

    /**
     * Shows hintView when the word has an existing picture file or some assist text; requires
     * questionResult to be set, as it is read without a check.
     */
    protected void updateHint() {
        boolean hasResource = false;
        WordModel wordModel = questionResult.getWordModel();
        if (wordModel != null) {
            String filePath = wordModel.getPicImgPath();
            if (!StringUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    hasResource = true;
                }
            }
        }
        String assist = "";
        try {
            // Assist text prefers the first method entry and otherwise loads the word's sentences
            // and uses the first one.
            if (!ListUtils.isEmpty(questionResult.getWordModel().getMethodModels())) {
                assist = questionResult.getWordModel().getMethodModels().get(0).getContent();
            } else {
                WordManager2.getInstance().loadSentences(questionResult.getWordModel());
                List<SentenceModel> sentenceModels = questionResult.getWordModel().getSentenceModels();
                if (!ListUtils.isEmpty(sentenceModels)) {
                    assist = sentenceModels.get(0).getContent();
                }
            }
            // When no assist text is found and nothing throws, contentText keeps whatever it
            // showed before.
            if (!StringUtils.isEmpty(assist)) {
                contentText.setText(assist);
                hasResource = true;
            }
        } catch (Exception e) {
            contentText.setText("");
        }
        if (hasResource) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取默认音标类型
     *
     * @return
     */
    public int getPhoneticType() {
        SetModel model = getSetModel();
        return model.getPhoneticType();
    }

    /**
     * 获取当前课本的信息
     *
     * @return
     */
    public SetModel getSetModel() {
        // Fetched from DeckService on first use and then cached for the life of this view.
        if (setModel == null) {
            setModel = DeckService.getInstance().getSetModel();
        }
        return setModel;
    }

    public void releaseHandler() {
        // Removing the messages before dropping the reference keeps queued results from reaching a
        // view that is going away; later sends then see null and do nothing.
        if (messageHandler != null) {
            messageHandler.removeMessages(msgResultNormal);
            messageHandler.removeMessages(msgResultBook);
            messageHandler.removeMessages(msgAnswerFinish);
            messageHandler.removeMessages(msgDelayed);
            messageHandler = null;
        }
        markFinished();
    }

    public void markFinished() {
        isFinished = true;
        // AudioPlayer is a shared instance, so this stops whatever it is playing, not only this
        // view's sound.
        AudioPlayer.getInstance().stop();
    }
}
