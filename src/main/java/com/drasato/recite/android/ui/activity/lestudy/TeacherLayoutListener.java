/*
 * Layout listener for ActivityTeacherDetail that makes contentView visible once the activity's
 * checker reports ready. It runs on each global layout pass and does nothing before then.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.view.View;
import android.view.ViewTreeObserver;

class TeacherLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ActivityTeacherDetail.TeacherDetailHelper helper;

    TeacherLayoutListener(ActivityTeacherDetail.TeacherDetailHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onGlobalLayout() {
        if (helper.activity.checker.isReady()) {
            helper.activity.contentView.setVisibility(View.VISIBLE);
        }
    }
}
