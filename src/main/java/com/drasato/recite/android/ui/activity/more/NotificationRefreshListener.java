/*
 * On pull-to-refresh, loads pageSize notifications from offset pageIndex times pageSize into a new
 * LoadCallback. The current pageIndex is used as it stands, so index 0 with size 10 requests items
 * 0 to 9.
 */
package com.drasato.recite.android.ui.activity.more;

import android.widget.ScrollView;

import com.pullTorefresh.library.PullToRefreshBase;
import com.drasato.recite.manager.NotificationManager2;

class NotificationRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    final NotificationActivity activity;

    NotificationRefreshListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        NotificationManager2.getInstance().loadNotifications(
                activity.pageIndex * activity.pageSize, activity.pageSize,
                activity.new LoadCallback());
    }
}
