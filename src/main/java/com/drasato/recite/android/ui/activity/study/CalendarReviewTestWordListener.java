/*
 * Test-word result listener that forwards correctness to the activity's onResult, always passing
 * -1 as the second argument.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.android.ui.views.widget.TestWordView;

class CalendarReviewTestWordListener implements
        TestWordView.ResultListener {
    final CalendarReviewActivity activity;

    CalendarReviewTestWordListener(CalendarReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean correct) {
        activity.onResult(correct, -1);
    }
}
