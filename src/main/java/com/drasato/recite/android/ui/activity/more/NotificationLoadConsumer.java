/*
 * For each emitted value, requests one page of notifications starting at offset pageIndex times
 * pageSize, with the results going to a new LoadCallback. For example, index 2 with size 20 starts
 * at offset 40.
 */
package com.drasato.recite.android.ui.activity.more;

import com.drasato.recite.manager.NotificationManager2;
import io.reactivex.functions.Consumer;

class NotificationLoadConsumer implements Consumer<Object> {

    final NotificationActivity activity;

    NotificationLoadConsumer(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        NotificationManager2.getInstance().loadNotifications(
                activity.pageIndex * activity.pageSize, activity.pageSize,
                activity.new LoadCallback());
    }
}
