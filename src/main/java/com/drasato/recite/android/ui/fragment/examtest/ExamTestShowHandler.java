/*
 * Applies question data to the exam fragment on the handler's thread, keyed by msg.what. A message
 * with a null obj is ignored in both cases.
 */
package com.drasato.recite.android.ui.fragment.examtest;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.models.vmodel.QuestionReslutModel;

class ExamTestShowHandler extends Handler {
    final ExamTestShowFragment fragment;

    ExamTestShowHandler(ExamTestShowFragment examTestShowFragment) {
        this.fragment = examTestShowFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // What 0 shows a new question: it becomes currentQuestion, startTime is taken from
            // now, the countdown resets, and questionLoading is cleared last.
            case 0:
                if(msg.obj != null) {
                    QuestionReslutModel questionReslutModel = (QuestionReslutModel)msg.obj;
                    fragment.currentQuestion = questionReslutModel;
                    fragment.wordView.showNextWord(questionReslutModel);
                    fragment.startTime = System.currentTimeMillis();
                    fragment.resetCountDown();
                    fragment.questionLoading = false;
                }
                break;
            // What 1 only loads word details; it leaves the current question, the start time and
            // the countdown untouched.
            case 1:
                if(msg.obj != null) {
                    QuestionReslutModel questionReslutModel = (QuestionReslutModel)msg.obj;
                    fragment.loadWordDetail(questionReslutModel);
                }
                break;
            default:
                break;
        }
    }
}
