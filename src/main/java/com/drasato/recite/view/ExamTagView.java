package com.drasato.recite.view;

import com.drasato.recite.models.model.ExamTag;

import java.util.List;

/**
 * Screen contract for a list of exam tags or a load error.
 */
public interface ExamTagView {
    public void showExamTags(List<ExamTag.Tag> tag);

    public void showLoadError();
}
