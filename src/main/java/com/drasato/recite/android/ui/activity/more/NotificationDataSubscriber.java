package com.drasato.recite.android.ui.activity.more;

import com.drasato.recite.manager.NotificationManager2;

class NotificationDataSubscriber implements d.a.i_2<Object> {

    final NotificationActivity activity;

    NotificationDataSubscriber(NotificationActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears first so the reload does not start from the old notifications.
     */
    @Override
    public void a(d.a.h_2<Object> subscriber) throws Exception {
        NotificationManager2.getInstance().clearNotifications();
        activity.reloadNotifications();
        // Passes 1 on only after the reload call returns.
        subscriber.a(1);
    }
}
