package com.drasato.recite.view;

import com.drasato.recite.models.model.ExamResultModel;

/**
 * Screen contract for a graded exam result or a load error.
 */
public interface ExamResultView {
    public void showExamResult(ExamResultModel examResultModel);

    public void showLoadError();
}
