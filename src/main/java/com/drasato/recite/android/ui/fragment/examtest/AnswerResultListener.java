/*
 * Handles the outcome of one answered exam question. It cancels the fragment's countdown, then
 * fetches the exam logic; a null logic ends the call before the view is touched. Otherwise it
 * clears the word view and records the answer with its feedback only when the logic does not yet
 * contain that word id. It then always moves on to the next question.
 */
package com.drasato.recite.android.ui.fragment.examtest;

import com.drasato.recite.android.ui.activity.examtest.ExamTestActivity;
import com.drasato.recite.exam.logic.ExamTestLogic;
import com.drasato.recite.login2.ToggleResultCallback;

import com.drasato.recite.util.Logger;

class AnswerResultListener implements ToggleResultCallback {
            final ExamTestShowFragment fragment;

            AnswerResultListener(ExamTestShowFragment examTestShowFragment) {
                this.fragment = examTestShowFragment;
            }

            @Override
            public void onResult(int wordId, boolean isCorrect, String userAnswer, String rightAnswer) {
                // 取消定时器
                if (fragment.countDownTimer != null) {
                    fragment.countDownTimer.cancel();
                }
                // The cast assumes the hosting activity is an ExamTestActivity.
                ExamTestLogic model = ((ExamTestActivity) fragment.getActivity()).getExamTestLogic();
                if (model == null) {
                    return;
                }
                fragment.clearWordView();
                // A word id already present gets no second record or feedback, only the move
                // onward.
                boolean isAnswered = model.containsWord(wordId);
                if (!isAnswered) {
                    fragment.recordAnswer(isCorrect, userAnswer, rightAnswer);
                    fragment.onAnswerChecked(isCorrect);
                } else {
                    Logger.debug("mylog", "存在答题记录中，不更改" + "======" + isAnswered + " ,wordId: " + wordId);
                }
                fragment.showNextQuestion();
            }
        }
