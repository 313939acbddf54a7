package com.drasato.recite.android.ui.activity.lestudy;

import android.widget.ScrollView;

import com.pullTorefresh.library.PullToRefreshBase;
import com.drasato.recite.manager.VideoManager;

class TeacherDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final ActivityTeacherDetail activity;

    TeacherDetailRefreshListener(ActivityTeacherDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // The offset is pageIndex times pageSize, so page 2 with size 10 requests from item 20.
        VideoManager.getInstance().loadTeacherVideos(activity.pageIndex * activity.pageSize,
                activity.pageSize, activity.new TeacherVideoCallback(), activity.teacherId);
    }
}
