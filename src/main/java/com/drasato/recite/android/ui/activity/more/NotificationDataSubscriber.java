/*
 * Observable source that clears notifications in the notification manager, reloads the activity's
 * notifications, then emits a single value of 1. It never calls onComplete, and an exception
 * thrown here reaches the subscriber as an error.
 */
package com.drasato.recite.android.ui.activity.more;

import com.drasato.recite.manager.NotificationManager2;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class NotificationDataSubscriber implements ObservableOnSubscribe<Object> {

    final NotificationActivity activity;

    NotificationDataSubscriber(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> subscriber) throws Exception {
        NotificationManager2.getInstance().clearNotifications();
        activity.reloadNotifications();
        subscriber.onNext(1);
    }
}
