package com.drasato.recite.view;

import com.drasato.recite.models.model.EvaluateQuestion;

/**
 * Screen contract for one evaluation question or a load error.
 */
public interface EvaluateView {
    void showQuestion(EvaluateQuestion.QuestionData questionData);

    void showLoadError();
}
