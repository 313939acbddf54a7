package com.drasato.recite.android.view.callback;

import com.drasato.recite.models.model.EvaluateQuestion;

/**
 * Receives the question data for an evaluation level, or notice that the load failed.
 */
public interface EvaluateView {
    void onLoadFailed();

    void showQuestion(EvaluateQuestion.QuestionData questionData);
}
