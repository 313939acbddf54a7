package com.drasato.recite.android.ui.activity.more;

import android.widget.ScrollView;

import com.pullTorefresh.library.PullToRefreshBase;
import com.drasato.recite.manager.NotificationManager2;

class NotificationPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView>
{
    final NotificationActivity activity;

    NotificationPullRefreshListener(NotificationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
    {
        // The offset is page * pageSize: page 2 with size 20 starts at 40. The activity's callback
        // moves page on after a full page.
        NotificationManager2.getInstance().loadNotifications(activity.page * activity.pageSize, activity.pageSize, activity.new NotifyCallback());
    }
}
