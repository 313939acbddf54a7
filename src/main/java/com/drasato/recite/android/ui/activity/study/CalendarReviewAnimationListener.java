/*
 * Timed animation drawable for the calendar review screen that resets the activity's image view to
 * the normal sound button image each time the wrapped animation finishes a cycle.
 */
package com.drasato.recite.android.ui.activity.study;

import android.graphics.drawable.AnimationDrawable;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.TimedAnimationDrawable;

class CalendarReviewAnimationListener extends
        TimedAnimationDrawable {
    final CalendarReviewActivity activity;

    CalendarReviewAnimationListener(CalendarReviewActivity activity,
                                           AnimationDrawable drawable) {
        super(drawable);
        this.activity = activity;
    }

    @Override
    public void onCycleComplete() {
        activity.imageView
                .setImageResource(R.drawable.sound_btn_normal);
    }
}
