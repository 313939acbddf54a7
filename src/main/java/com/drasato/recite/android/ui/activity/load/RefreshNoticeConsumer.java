/*
 * Consumer that sends MainActivity's notice flag, notice text and unread count to the red-point
 * listener if one is set, then refreshes the red point; the emitted value is ignored.
 */
package com.drasato.recite.android.ui.activity.load;

import io.reactivex.functions.Consumer;

class RefreshNoticeConsumer implements Consumer<Object> {

    final MainActivity activity;

    RefreshNoticeConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(java.lang.Object o) throws Exception {
        if(activity.redPointListener != null)
            activity.redPointListener.setNoticeRedPoint(activity.hasNewNotice, activity.noticeContent, activity.unreadCount);

        activity.updateRedPoint();
    }
}
