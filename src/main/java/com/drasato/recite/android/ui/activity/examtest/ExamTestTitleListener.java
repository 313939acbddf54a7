/*
 * Back-button handler for the exam test title bar: it refreshes the completion fragment if one is
 * stored, then exits the exam and finishes the activity.
 */
package com.drasato.recite.android.ui.activity.examtest;

import com.drasato.recite.android.ui.views.widget.MainTitleView;

class ExamTestTitleListener implements MainTitleView.OnBackListener {

    final ExamTestActivity activity;

    ExamTestTitleListener(ExamTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        // completeFragment is null when no completion fragment has been stored, and then the
        // refresh is skipped.
        if (activity.completeFragment != null) {
            activity.completeFragment.refresh();
        }
        activity.exitExam();
        activity.finish();
    }
}
