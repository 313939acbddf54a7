/*
 * Collapses CourseSelectActivity's category panel when the course list scrolls vertically by any
 * amount. A scroll with a dy of 0 leaves the panel as it is.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.support.v7.widget.RecyclerView;

class CourseScrollListener extends RecyclerView.OnScrollListener {
    final CourseSelectActivity activity;

    CourseScrollListener(CourseSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (Math.abs(dy) > 0) {
            activity.setCategoryExpanded(false);
        }
    }
}
