/*
 * On pull-to-refresh of the teacher detail scroll view, requests the teacher's videos from offset
 * pageIndex times pageSize, with a new TeacherVideosCallback. For example, page index 2 with page
 * size 10 starts at 20. Exceptions thrown while starting the request are only printed.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.widget.ScrollView;

import com.pullTorefresh.library.PullToRefreshBase;
import com.drasato.recite.service.VideoApi;

class TeacherDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final ActivityTeacherDetail activity;

    TeacherDetailRefreshListener(ActivityTeacherDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        try {
            VideoApi.getInstance().getTeacherVideos(activity.pageIndex * activity.pageSize,
                    activity.pageSize, activity.new TeacherVideosCallback(), activity.teacherId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
