/*
 * Forwards a tap to CourseSelectActivity.clickDown. The debouncing base class drops a second click
 * that comes right after the first.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CourseDownClickListener extends DebouncingOnClickListener {
    final CourseSelectActivity_ViewBinding binding;
    final CourseSelectActivity activity;

    CourseDownClickListener(CourseSelectActivity_ViewBinding binding, CourseSelectActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.clickDown();
    }
}
