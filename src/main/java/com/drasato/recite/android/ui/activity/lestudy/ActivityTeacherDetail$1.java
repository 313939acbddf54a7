package com.drasato.recite.android.ui.activity.lestudy;

import android.widget.ScrollView;

class ActivityTeacherDetail$1 implements Runnable {

    /**
     * Must be assigned before run, which dereferences it.
     */
    ActivityTeacherDetail activity;

    @Override
    public void run() {
        // Scrolls the refreshable view back to its top.
        activity.scrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
    }
}
