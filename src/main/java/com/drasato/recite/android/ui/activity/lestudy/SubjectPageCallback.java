/*
 * Handles the answer to the subject's course list request. On success it appends the returned
 * video sets to the activity's videoList and tells the grid adapter to redraw. The other callbacks
 * are empty, so this request neither shows loading nor reports failure.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.LearnSubjectVideosModel;

import java.io.Serializable;
import java.util.List;

/** Written from its caller (ActivitySubject): the subject's courses, added to the screen's grid. */
class SubjectPageCallback implements RequestCallback {
    final ActivitySubject activity;

    SubjectPageCallback(ActivitySubject activity) {
        this.activity = activity;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(Serializable serializable) {
        LearnSubjectVideosModel model = (LearnSubjectVideosModel) serializable;
        // A missing data block or video set list leaves the grid untouched.
        if (model.getData() == null || model.getData().getVideoSets() == null) {
            return;
        }
        // Entries are appended, not replaced, so each answer adds to what earlier answers loaded.
        activity.videoList.addAll(model.getData().getVideoSets());
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onListSuccess(List<Serializable> datalist) {
    }

    @Override
    public void onError(Exception error) {
    }

    @Override
    public void onJson(String json) {
    }
}
