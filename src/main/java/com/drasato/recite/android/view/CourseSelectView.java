package com.drasato.recite.android.view;

import com.drasato.recite.models.vmodel.VideoSetModel;

import java.util.List;

/**
 * The course filter screen as its presenter sees it: a page of courses arrived, or loading failed.
 */
public interface CourseSelectView {
    void onDataLoaded(List<VideoSetModel> models);

    void onLoadError();
}
