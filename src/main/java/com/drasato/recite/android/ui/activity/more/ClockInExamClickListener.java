/*
 * Click handler bound to one exam test. It asks the activity to open that test and then finishes
 * the activity, so the clock-in screen closes behind the test.
 */
package com.drasato.recite.android.ui.activity.more;

import android.view.View;

import com.drasato.recite.models.model.examtest.ExamTestBean;

class ClockInExamClickListener implements View.OnClickListener {

    final ClockInActivity activity;
    final ExamTestBean examTestBean;

    ClockInExamClickListener(ClockInActivity activity, ExamTestBean examTestBean) {
        this.activity = activity;
        this.examTestBean = examTestBean;
    }

    @Override
    public void onClick(View v) {
        activity.openExamTest(examTestBean);
        activity.finish();
    }
}
