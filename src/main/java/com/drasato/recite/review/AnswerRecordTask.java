/*
 * Submits one answer result away from the calling thread. run sends the answer model, its outcome
 * and the elapsed time to either the word-book session or the question manager. It may then clear
 * the word's unknown mark, and finally it notifies an optional listener. Nothing happens, the
 * listener included, when the model is null.
 */
package com.drasato.recite.review;

import com.drasato.recite.util.Logger;

import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.model.AnswerResult;
import com.drasato.recite.manager.DeckSession;
import com.drasato.recite.manager.QuestionManager;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.models.vmodel.QuestionReslutModel;

/**
 * 异步提交答题结果
 */
public class AnswerRecordTask implements Runnable {

    protected int bookId;
    protected int status;
    protected int wordId;
    protected int mode;
    /**
     * Start moment in seconds, on the same clock as DateUtils.currentSeconds, because run
     * subtracts one from the other.
     */
    protected double startTime;
    protected QuestionReslutModel model;
    protected AnswerResult situation;
    protected boolean isWordBook;
    protected boolean isUnknown;//用于做点击不认识操作，需要同步取消不认识操作
    protected boolean isAffectStudyTest;
    protected String result;

    protected FinishListener listener;


    public AnswerRecordTask(boolean isWordBook, int status, int bookId, double starttime, QuestionReslutModel model, AnswerResult situation, boolean isAffectStudyTest) {
        this.isWordBook = isWordBook;
        this.status = status;
        this.bookId = bookId;
        this.model = model;
        this.situation = situation;
        this.startTime = starttime;
        this.isAffectStudyTest = isAffectStudyTest;
    }


    /**
     * Variant for the unknown-word flow. It always sets isAffectStudyTest to true and keeps wordId
     * so that run can cancel the unknown mark afterwards.
     */
    public AnswerRecordTask(boolean isWordBook, boolean isUnknow, int bookId, int wordId, int status, double starttime, QuestionReslutModel model, AnswerResult situation) {
        this.isWordBook = isWordBook;
        this.isUnknown = isUnknow;
        this.bookId = bookId;
        this.wordId = wordId;
        this.status = status;
        this.model = model;
        this.situation = situation;
        this.startTime = starttime;
        this.isAffectStudyTest = true;
    }

    @Override
    public void run() {
        if (model != null) {
            Logger.error("回答 额 " + startTime);
            Logger.error("回答 额 " + (DateUtils.currentSeconds() - startTime));
            if (isWordBook) {
                // The elapsed time is cut to whole seconds: a start of 100.0 and a current time of
                // 112.7 submit 12. The current time is read again for the submit timestamp.
                result = DeckSession.forGroup(mode).submitAnswer(model, situation, (int) (DateUtils.currentSeconds() - startTime), DateUtils.currentSeconds());
            } else {
                result = QuestionManager.getInstance().submitAnswer(model, situation, (int) (DateUtils.currentSeconds() - startTime), DateUtils.currentSeconds(), bookId, isAffectStudyTest);
            }

            // Runs only after the submit call has returned, so the cancellation follows the
            // recorded answer.
            if (isUnknown) {
                DeckService.getInstance().cancelUnknown(bookId, wordId, true);
            }

            // Called on the thread that runs this task, after all the work above. A listener set
            // after this check has passed is not called.
            if (listener != null) {
                listener.finish();
            }
        }
    }

    public void setListener(FinishListener impl){
        this.listener = impl;
    }

    public interface FinishListener {
        void finish();
    }
}
