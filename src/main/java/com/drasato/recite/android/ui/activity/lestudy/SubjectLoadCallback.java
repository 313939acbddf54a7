/*
 * Handles the answer to the subject-details request. The activity's loading dialog shows when the
 * request starts and closes when it finishes, and a successful answer fills the title, description
 * and cover image. The list, error and JSON callbacks do nothing, so a failed request leaves the
 * header as it was.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.LearnSubjectDataDetailModel;
import com.drasato.recite.models.vmodel.LearnSubjectInfoModel;

import java.io.Serializable;
import java.util.List;

/** Written from its caller (ActivitySubject): the subject's name, description and cover. */
class SubjectLoadCallback implements RequestCallback {
    final ActivitySubject activity;

    SubjectLoadCallback(ActivitySubject activity) {
        this.activity = activity;
    }

    @Override
    public void onStart2() {
        // Showing only when the dialog exists and is hidden makes a repeated start call harmless.
        if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
            VdsAgent.showDialog(activity.loadingDialog);
        }
    }

    @Override
    public void onFinish() {
        // The dialog is not dismissed once the activity is finishing.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing() && !activity.isFinishing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Serializable serializable) {
        LearnSubjectInfoModel model = (LearnSubjectInfoModel) serializable;
        // An answer without data or without a subject detail returns quietly and changes nothing.
        if (model.getData() == null || model.getData().getSubjectDetail() == null) {
            return;
        }
        LearnSubjectDataDetailModel detail = model.getData().getSubjectDetail();
        // The title is also kept in subjectName for other code of the activity.
        activity.subjectName = detail.getSubjectTitle();
        activity.titleView.setText(detail.getSubjectTitle());
        activity.descView.setText(detail.getSubjectInfo());
        activity.imageLoader.displayImage(detail.getSubjectImageUrl(), activity.coverImage);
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
