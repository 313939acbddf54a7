package com.drasato.recite.android.view.callback;

import com.drasato.recite.models.model.ExamResultModel;

/**
 * Receives the full result model of a submitted exam, or a load failure.
 */
public interface ExamResultView {
    void onLoadFailed();

    void showExamResult(ExamResultModel examResultModel);
}
