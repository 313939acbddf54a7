package com.drasato.recite.android.view.callback;

import com.drasato.recite.models.model.ExamTag;

import java.util.List;

/**
 * Receives the list of exam tags, or notice that loading them failed.
 */
public interface ExamTagView {
    void onLoadFailed();

    void showExamTags(List<ExamTag.Tag> examTags);
}
