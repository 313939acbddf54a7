/*
 * Runs the per-question countdown for the exam screen. Each tick passes the remaining whole
 * seconds to the fragment. Finishing treats a question that has no record yet as answered wrong,
 * then moves on.
 */
package com.drasato.recite.android.ui.fragment.examtest;

import com.drasato.recite.android.ui.activity.examtest.ExamTestActivity;
import com.drasato.recite.countdown.CountdownTimer;
import com.drasato.recite.exam.logic.ExamTestLogic;

import com.drasato.recite.util.Logger;

class ExamTestCountDownTimer extends CountdownTimer {
    final ExamTestShowFragment fragment;

    ExamTestCountDownTimer(ExamTestShowFragment examTestShowFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = examTestShowFragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        float remain = millisUntilFinished / 1000F;
        // Math.rint rounds to the nearest integer, with ties going to even: 2500 ms gives 2.5,
        // which becomes 2, and 2600 ms becomes 3.
        int mill = (int) Math.rint(remain);
        fragment.updateTimerText(mill);
    }

    @Override
    public void onFinish(int taskId) {
        ExamTestLogic model = ((ExamTestActivity) fragment.getActivity()).getExamTestLogic();
        if (model == null) {
            return;
        }
        // 这里就默认设置为做错
        int wordId = taskId;
        boolean isAnswered = model.containsWord(wordId);
        Logger.debug("mylog", "========定时时间到========" + "isAnswered: " + isAnswered + " ,wordId: " + wordId);
        this.fragment.clearWordView();
        if (!isAnswered) {
            // The wrong answer is recorded with a null user answer and the current question's text
            // as the right answer.
            String question = fragment.getQuestionText(fragment.currentQuestion);
            fragment.recordAnswer(false, null, question);
        }
        fragment.showNextQuestion();
    }
}
